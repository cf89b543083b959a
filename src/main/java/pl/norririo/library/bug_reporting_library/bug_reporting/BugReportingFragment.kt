/*
 * Builds a bug-report form whose sections are shown or hidden by the fragment arguments, and
 * collects each input into subjects on a ReportBugViewModel shared through the activity.
 * onViewCreated stores the target URL, sets up visibility and input listeners, then subscribes the
 * error-clearing handlers, so the view model's subjects fill as the user types or picks a photo or
 * location. A tap on send takes one snapshot of all subjects and validates the required ones. It
 * then either shows a RulesDialog, whose acceptance starts the upload, or uploads straight away
 * through BugApiNetwork. Every Rx subscription made here goes into the inherited disposables.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dd.processbutton.iml.ActionProcessButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.base.BaseFragment
import pl.norririo.library.bug_reporting_library.base.LatLongEmitter
import pl.norririo.library.bug_reporting_library.base.Utils
import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment
import pl.norririo.library.bug_reporting_library.logger.BugReportingLogger
import pl.norririo.library.bug_reporting_library.model.LatLng
import pl.norririo.library.bug_reporting_library.model.Optional
import pl.norririo.library.bug_reporting_library.model.ReportingBug
import pl.norririo.library.bug_reporting_library.network.BugApiNetwork
import pl.norririo.library.bug_reporting_library.rules.RulesDialog
import pl.norririo.library.view_utils_library.onTextChanged
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * The class and categoriesFragment are open, so a subclass can supply its own category spinner
 * fragment.
 */
open class BugReportingFragment : BaseFragment() {
    /**
     * Called with the current location, or null when none is set, when the pick-on-map card is
     * tapped; whoever sets it decides what a map pick does, and when it is left null the tap does
     * nothing.
     */
    var onSelectLatLngClick: ((LatLng?) -> Unit)? = null
    /**
     * Read lazily from arguments on first use; its with* flags choose which sections are shown and
     * its required* flags choose which fields validateBug checks.
     */
    private val builderOptions by lazy { BuilderOptions(arguments) }
    open val categoriesFragment: CategoriesSpinnerFragment by lazy { CategoriesSpinnerFragment() }
    /**
     * Obtained from the activity rather than this fragment, so the entered values survive
     * recreation of this fragment and are the same instance for any other code in that activity
     * that asks for ReportBugViewModel; activity must be a FragmentActivity when this is first
     * read.
     */
    private val viewModel: ReportBugViewModel by lazy {
        ViewModelProviders
                .of(activity as FragmentActivity)
                .get(ReportBugViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_report_bug, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before any send can happen, because sendBug builds BugApiNetwork from this URL; a
        // missing URL argument becomes an empty string.
        viewModel.url = arguments?.getString("URL") ?: ""

        // Listener wiring and visibility run on every view creation, so they are rebuilt after a
        // configuration change, while the child category fragment is added only on first creation.
        prepareViewVisibility(savedInstanceState)

        errorTextHandling()

        view.findViewById<ActionProcessButton>(R.id.send).setOnClickListener {
            prepareSendModel()
        }

        // getInt returns 0 when WITH_CATEGORY_ID is absent, so the preset is only meaningful when
        // the caller put that key; it is pushed after the category section has been set up.
        if (builderOptions.withCategoryId()) viewModel.selectedCategoryId.onNext(Optional(arguments?.getInt("WITH_CATEGORY_ID")))
    }

    /**
     * The lint warning is suppressed because the my-location tap checks ACCESS_FINE_LOCATION
     * itself before it calls getLastKnownLocation.
     */
    @SuppressLint("MissingPermission")
    private fun prepareViewVisibility(savedInstanceState: Bundle?) {
        if (builderOptions.withCategory()) {
            // With a saved state the fragment manager restores the child spinner on its own, so
            // adding it again would put a second copy into the container.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                        .add(R.id.category_fragment, categoriesFragment)
                        .commit()
            }
            view!!.findViewById<LinearLayout>(R.id.add_category_layout).visibility = VISIBLE
        } else view!!.findViewById<LinearLayout>(R.id.add_category_layout).visibility = GONE

        if (builderOptions.withUserName()) {
            view!!.findViewById<LinearLayout>(R.id.add_user_name_layout).visibility = VISIBLE
            // Each text change pushes the whole current text, so the subject always holds the
            // latest contents of the field.
            view!!.findViewById<EditText>(R.id.user_name).onTextChanged { viewModel.userName.onNext(it) }
        } else view!!.findViewById<LinearLayout>(R.id.add_user_name_layout).visibility = GONE

        if (builderOptions.withPhone()) {
            view!!.findViewById<LinearLayout>(R.id.add_phone_layout).visibility = VISIBLE
            view!!.findViewById<EditText>(R.id.phone).onTextChanged { viewModel.phone.onNext(it) }
        } else view!!.findViewById<LinearLayout>(R.id.add_phone_layout).visibility = GONE

        if (builderOptions.withBugName()) {
            view!!.findViewById<LinearLayout>(R.id.add_bug_name_layout).visibility = VISIBLE
            view!!.findViewById<EditText>(R.id.bug_name).onTextChanged { viewModel.bugName.onNext(it) }
        } else view!!.findViewById<LinearLayout>(R.id.add_bug_name_layout).visibility = GONE

        if (builderOptions.withBugDescription()) {
            view!!.findViewById<LinearLayout>(R.id.add_bug_description_layout).visibility = VISIBLE
            view!!.findViewById<EditText>(R.id.bug_description).onTextChanged { viewModel.bugDescription.onNext(it) }
        } else view!!.findViewById<LinearLayout>(R.id.add_bug_description_layout).visibility = GONE

        if (builderOptions.withLocation()) {
            view!!.findViewById<LinearLayout>(R.id.add_bug_location_layout).visibility = VISIBLE
            view!!.findViewById<CardView>(R.id.pick_on_map).setOnClickListener {
                // Passes the current location unwrapped, so a form with no location yet hands null
                // to the callback.
                onSelectLatLngClick?.invoke(viewModel.bugLocation.value?.get())
            }
            view!!.findViewById<CardView>(R.id.my_location).setOnClickListener {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission the tap asks for it; a grant then reads the last location.
                    LocationButtonClickListener(this).onClick(it)
                    return@setOnClickListener
                }
                // getLastKnownLocation returns null when GPS has no cached fix; in that case the
                // tap leaves the current location unchanged.
                val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
                    viewModel.bugLocation.onNext(Optional(LatLng(it.latitude, it.longitude)))
                }
            }

            // Forwards next, error and complete events from the shared emitter, so bugLocation
            // follows whatever location that emitter publishes, including one chosen on a map.
            disposables.add(LatLongEmitter.subject.subscribe(
                    { viewModel.bugLocation.onNext(it) },
                    { viewModel.bugLocation.onError(it) },
                    { viewModel.bugLocation.onComplete() }
            ))
        } else view!!.findViewById<LinearLayout>(R.id.add_bug_location_layout).visibility = GONE

        if (builderOptions.withPhoto()) {
            view!!.findViewById<LinearLayout>(R.id.add_photo_layout).visibility = VISIBLE
            // Pushes an empty Optional rather than nothing, which the bugPhoto subscription in
            // errorTextHandling turns into hiding the preview.
            view!!.findViewById<ImageButton>(R.id.remove).setOnClickListener { viewModel.bugPhoto.onNext(Optional(null)) }
            view!!.findViewById<CardView>(R.id.from_gallery).setOnClickListener {
                // The picked image comes back through onActivityResult; 0 is the type value that
                // EasyImage passes back to the callbacks.
                EasyImage.openGallery(this, 0)
            }
            view!!.findViewById<CardView>(R.id.take_photo).setOnClickListener {
                EasyImage.openCamera(this, 0)
            }
        } else view!!.findViewById<LinearLayout>(R.id.add_photo_layout).visibility = GONE

        if (builderOptions.withEmail()) {
            view!!.findViewById<LinearLayout>(R.id.add_email_layout).visibility = VISIBLE
            view!!.findViewById<EditText>(R.id.email_address).onTextChanged { viewModel.emailAddress.onNext(it) }
        } else view!!.findViewById<LinearLayout>(R.id.add_email_layout).visibility = GONE

        if (builderOptions.withSendingEmail()) {
            view!!.findViewById<LinearLayout>(R.id.send_email_layout).visibility = VISIBLE
            view!!.findViewById<CheckBox>(R.id.send_email).setOnCheckedChangeListener { _, isChecked ->
                viewModel.sendingEmail.onNext(Optional(isChecked))
            }
        } else {
            // With the checkbox hidden, false is pushed at once, so getBugValues sends
            // receiveNotifications as "false" instead of leaving the key out.
            viewModel.sendingEmail.onNext(Optional(false))
            view!!.findViewById<LinearLayout>(R.id.send_email_layout).visibility = GONE
        }
    }

    private fun sendBug(sendValues: List<Pair<String, String>>, file: File?) {
        BugReportingLogger.log("Sending bug with values $sendValues")

        // Progress 50 puts the ActionProcessButton into its in-progress state, and disabling it
        // blocks a second tap while the request runs.
        view!!.findViewById<ActionProcessButton>(R.id.send).setProgress(50)
        view!!.findViewById<ActionProcessButton>(R.id.send).isEnabled = false

        // Results are observed on the main thread because both handlers touch views. An error sets
        // progress -1 and re-enables the button so the user can retry, while success sets 100 and
        // leaves it disabled, so this form cannot send the same report twice.
        disposables.add(
                BugApiNetwork(viewModel.url).send(sendValues, file)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    view!!.findViewById<ActionProcessButton>(R.id.send).setProgress(-1)
                                    view!!.findViewById<ActionProcessButton>(R.id.send).isEnabled = true
                                },
                                onNext = {
                                    view!!.findViewById<ActionProcessButton>(R.id.send).setProgress(100)
                                }
                        )
        )
    }

    private fun prepareSendModel() {
        // startWith gives each subject a default, so combineLatest can emit as soon as all sources
        // are subscribed, and take(1) turns the stream into a single snapshot per tap, disposed
        // once it completes.
        disposables.add(
                Observables.combineLatest(
                        viewModel.selectedCategoryId.startWith(Optional(null)),
                        viewModel.userName.startWith(""),
                        viewModel.phone.startWith(""),
                        viewModel.bugName.startWith(""),
                        viewModel.bugDescription.startWith(""),
                        viewModel.bugPhoto.startWith(Optional(null)),
                        viewModel.bugLocation.startWith(Optional(null)),
                        viewModel.emailAddress.startWith(""),
                        viewModel.sendingEmail.startWith(Optional(false))
                ) { categoryId, userName, phone, bugName, description, photo, location, email, sendingEmail ->
                    ReportingBug(categoryId, userName, phone, bugName, description, photo, location, email, sendingEmail)
                }
                        .take(1)
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onNext = {
                                    if (validateBug(it)) {
                                        // getBoolean returns false for a missing key, so the
                                        // dialog appears only when WITH_RULES is true or arguments
                                        // is null; otherwise the upload starts directly.
                                        if (arguments?.getBoolean("WITH_RULES") != false) RulesDialog().show(childFragmentManager, "RULES_DIALOG")
                                        else {
                                            view!!.findViewById<ScrollView>(R.id.scroll).fullScroll(ScrollView.FOCUS_DOWN)
                                            // The file comes from the photo subject at send time,
                                            // and null is passed when no photo was ever pushed, so
                                            // the request then goes without a file.
                                            sendBug(getBugValues(),
                                                    if (viewModel.bugPhoto.hasValue()) {
                                                        viewModel.bugPhoto.value!!.get()
                                                    } else null
                                            )
                                        }
                                    }
                                }
                        )
        )
    }

    /**
     * isEmpty sits to the left of each ||, so every check runs and every error is shown in one
     * pass. For example, with the user name and the phone both required and both blank, both error
     * labels become visible and the method returns false.
     */
    private fun validateBug(reportingBug: ReportingBug): Boolean {
        var isInvalid = false

        isInvalid = isEmpty(reportingBug::userNameValidField, builderOptions.requiredUserName()) {
            view!!.findViewById<TextView>(R.id.user_name_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::phoneValidField, builderOptions.requiredPhone()) {
            view!!.findViewById<TextView>(R.id.phone_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::bugNameValidField, builderOptions.requiredBugName()) {
            view!!.findViewById<TextView>(R.id.bug_name_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::descriptionValidField, builderOptions.requiredBugDescription()) {
            view!!.findViewById<TextView>(R.id.bug_description_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::photoValidField, builderOptions.requiredPhoto()) {
            view!!.findViewById<TextView>(R.id.bug_photo_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::locationValidField, builderOptions.requiredLocation()) {
            view!!.findViewById<TextView>(R.id.bug_location_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::emailValidField, builderOptions.requiredEmail()) {
            view!!.findViewById<TextView>(R.id.email_address_error).visibility = VISIBLE
        } || isInvalid

        isInvalid = isEmpty(reportingBug::categoryValidField, builderOptions.requiredCategory()) {
            view!!.findViewById<TextView>(R.id.bug_category_error).visibility = VISIBLE
        } || isInvalid

        return !isInvalid
    }

    // Returns true when a required field is empty, running onEmptyAction in that case.
    private fun isEmpty(validField: () -> Boolean, required: Boolean, onEmptyAction: () -> Unit): Boolean {
        // A field that is not required returns false without calling validField, so its error
        // label is never shown by validation.
        return if (required) {
            validField()
                    .also { if (it) onEmptyAction() }
        } else false
    }

    /**
     * The callback is attached here rather than where the dialog is shown, so a RulesDialog
     * restored by the fragment manager after recreation still starts the upload when accepted.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        if (childFragment is RulesDialog) {
            childFragment.onRulesAccepted = {
                view!!.findViewById<ScrollView>(R.id.scroll).fullScroll(ScrollView.FOCUS_DOWN)
                sendBug(getBugValues(),
                        if (viewModel.bugPhoto.hasValue()) {
                            // Same upload path as the direct branch in prepareSendModel: scroll
                            // the form to its bottom, then send the current values and photo.
                            viewModel.bugPhoto.value?.get()
                        } else null
                )
            }
        }
    }

    /**
     * Reads the subjects' current values rather than the validated snapshot and adds only the ones
     * that are set. For example, a location of 52.1, 21.0 and a description "broken" give latitude
     * "52.1", longitude "21.0" and description "broken", with no other keys.
     */
    private fun getBugValues() = mutableListOf<Pair<String, String>>().apply {
        // The category id is sent as its string form, so id 7 becomes "7".
        if (viewModel.selectedCategoryId.value?.isEmpty() == false) add("category_dictionary_id" to viewModel.selectedCategoryId.value!!.get().toString())
        if (viewModel.bugLocation.value?.isEmpty() == false) add("latitude" to viewModel.bugLocation.value!!.get().lat.toString())
        if (viewModel.bugLocation.value?.isEmpty() == false) add("longitude" to viewModel.bugLocation.value!!.get().long.toString())
        // Empty strings are skipped, so a field the user never filled in sends no key at all.
        if (viewModel.bugDescription.value?.isNotEmpty() == true) add("description" to viewModel.bugDescription.value!!)
        if (viewModel.emailAddress.value?.isNotEmpty() == true) add("email" to viewModel.emailAddress.value!!)
        if (viewModel.bugName.value?.isNotEmpty() == true) add("name" to viewModel.bugName.value!!)
        if (viewModel.userName.value?.isNotEmpty() == true) add("user_name" to viewModel.userName.value!!)
        if (viewModel.phone.value?.isNotEmpty() == true) add("phone" to viewModel.phone.value!!)
        if (viewModel.sendingEmail.value?.isEmpty() == false) add("receiveNotifications" to viewModel.sendingEmail.value!!.get().toString())
    }

    /**
     * Error labels are only hidden here; only validateBug makes them visible. Each handler clears
     * its label once the matching input becomes usable.
     */
    private fun errorTextHandling() {
        // An empty photo hides the preview. A set photo hides the photo error, shows the preview
        // and loads the file into the image view with Glide.
        disposables.add(viewModel.bugPhoto.subscribeBy(onError = { it.printStackTrace() }, onNext = {
            if (it.isEmpty()) view!!.findViewById<FrameLayout>(R.id.photo_layout).visibility = GONE
            else {
                view!!.findViewById<TextView>(R.id.bug_photo_error).visibility = GONE
                view!!.findViewById<FrameLayout>(R.id.photo_layout).visibility = VISIBLE
                Glide.with(context!!)
                        .load(it.get())
                        .into(view!!.findViewById<ImageView>(R.id.photo))
            }
        }))

        view!!.findViewById<EditText>(R.id.user_name).onTextChanged {
            if (it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.user_name_error).visibility = GONE
            }
        }

        view!!.findViewById<EditText>(R.id.phone).onTextChanged {
            if (it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.phone_error).visibility = GONE
            }
        }

        view!!.findViewById<EditText>(R.id.bug_name).onTextChanged {
            if (it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.bug_name_error).visibility = GONE

            }
        }

        view!!.findViewById<EditText>(R.id.bug_description).onTextChanged {
            if (it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.bug_description_error).visibility = GONE
            }
        }

        view!!.findViewById<EditText>(R.id.email_address).onTextChanged {
            // The email error stays visible until the text also passes Utils.isValidEmail, not
            // merely when it is non-empty.
            if (it.isNotEmpty() && Utils.isValidEmail(it)) {
                view!!.findViewById<TextView>(R.id.email_address_error).visibility = GONE
            }
        }

        // Any non-empty category selection clears the category error.
        disposables.add(viewModel.selectedCategoryId.subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    if (!it.isEmpty()) view!!.findViewById<TextView>(R.id.bug_category_error).visibility = GONE
                })
        )

        // An empty location hides the last-location row. A set one hides the location error and
        // shows the coordinates formatted by Utils.prepareCoordinatesString.
        disposables.add(viewModel.bugLocation.subscribeBy(onError = { it.printStackTrace() },
                onNext = {
                    if (it.isEmpty()) view!!.findViewById<LinearLayout>(R.id.last_location).visibility = GONE
                    else {
                        view!!.findViewById<TextView>(R.id.bug_location_error).visibility = GONE
                        view!!.findViewById<LinearLayout>(R.id.last_location).visibility = VISIBLE
                        view!!.findViewById<TextView>(R.id.lat_long).text = Utils.prepareCoordinatesString(it.get().lat, it.get().long)
                    }
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage decides whether this result belongs to one of its gallery or camera requests
        // and reports through the callback; context must be an Activity for the cast to succeed.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context as Activity, object : DefaultCallback() {
            override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int) {
                // A null file is ignored, so a cancelled or failed pick keeps the previous photo.
                if (imageFile != null) viewModel.bugPhoto.onNext(Optional(imageFile))
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {

            }
        })
    }
}
