/*
 * A dialog with a full-screen style that fetches rules from the bug API and walks the user through
 * them one at a time. loadRules requests the rules. On an OK status it flattens them with
 * prepareRuleList and shows the entry at currentRule in a child RuleFragment through loadRule. The
 * confirm button moves forward only while the checkbox is ticked; after the last rule it calls
 * onRulesAccepted and dismisses. A failure or a non-OK status switches to the error layout, where
 * reload runs loadRules again and confirm only closes the dialog.
 */
package pl.norririo.library.bug_reporting_library.rules

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.model.Rules
import pl.norririo.library.bug_reporting_library.network.BugApiNetwork

class RulesDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so the dialog reads the same ReportBugViewModel as the
     * activity; here it is used only for the API URL.
     */
    private val viewModel: ReportBugViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity)
            .get(ReportBugViewModel::class.java)
    }

    private val disposables = CompositeDisposable()

    /**
     * Index into the list built by prepareRuleList. It is restored in onCreate and saved in
     * onSaveInstanceState, so a recreated dialog resumes at the same rule.
     */
    var currentRule: Int = 0

    /**
     * Set by the caller, and called once the last rule is accepted, just before dismiss.
     */
    var onRulesAccepted: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.FullScreenDialogStyle
        )

        savedInstanceState?.let {
            currentRule = it.getInt(currentRuleArg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadRules()

        view.findViewById<Button>(R.id.reload).setOnClickListener {
            loadRules()
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            // The dialog covers 90% of the screen width and 80% of its height
            val display = activity!!.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // For example, a 1080 x 1920 display gives a 972 x 1536 dialog.
            val width = (size.x * 0.9f).toInt()
            val height = (size.y * 0.8f).toInt()
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(currentRuleArg, currentRule)
    }

    private fun loadRules() {
        // Progress is shown and reload hidden while a request is in flight; the success or error
        // layout resets both.
        view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.reload).visibility = View.GONE

        val disposable = BugApiNetwork(viewModel.getUrl()).loadRules()
            .subscribeBy(
                onNext = {
                    if (it.status.contains("OK")) {
                        prepareSuccessLayout()

                        val rules = prepareRuleList(it)
                        // With an empty list no rule is shown. The first confirm tap with the box
                        // ticked then goes straight to acceptance, because currentRule is not
                        // below -1.
                        if (rules.isNotEmpty()) {
                            loadRule(rules[currentRule])
                        }

                        view!!.findViewById<Button>(R.id.confirm).text = this.getString(R.string.report_bug_next)
                        // Each rule has to be accepted before the next one is shown
                        view!!.findViewById<Button>(R.id.confirm).setOnClickListener {
                            if (view!!.findViewById<CheckBox>(R.id.confirm_checkbox)?.isChecked == true) {
                                view!!.findViewById<TextView>(R.id.accept_error).visibility = View.GONE
                                // With three rules, taps at indices 0 and 1 advance to 1 and 2,
                                // and a tap at index 2 finishes.
                                if (currentRule < rules.size - 1) {
                                    loadRule(rules[++currentRule])
                                } else {
                                    onRulesAccepted?.invoke()
                                    dismiss()
                                }
                            } else {
                                view!!.findViewById<TextView>(R.id.accept_error).visibility = View.VISIBLE
                            }
                        }
                    } else {
                        prepareErrorLayout()
                    }
                },
                onError = {
                    prepareErrorLayout()
                }
            )

        // Kept so that onDestroy can drop the subscription; each reload adds another one.
        disposables.add(disposable)
    }

    /**
     * Agreements come first, in their order, followed by the content text as the last entry if it
     * is present. If both are null, the list is empty.
     */
    internal fun prepareRuleList(rules: Rules): List<String> {
        val rulesList = mutableListOf<String>()
        rules.agreements?.let {
            rulesList.addAll(it)
        }
        rules.content?.let {
            rulesList.add(it)
        }
        return rulesList
    }

    internal fun loadRule(singleRule: String) {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.rule_fragment_container,
                RuleFragment.init(singleRule)
            ).commit()

        // Unticked for every new rule, so each rule needs its own acceptance.
        view!!.findViewById<CheckBox>(R.id.confirm_checkbox)?.isChecked = false
    }

    internal fun prepareSuccessLayout() {
        view!!.findViewById<Button>(R.id.reload).visibility = View.GONE
        view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        view!!.findViewById<Button>(R.id.confirm).isEnabled = true
        view!!.findViewById<TextView>(R.id.error_text).visibility = View.GONE
    }

    internal fun prepareErrorLayout() {
        view!!.findViewById<Button>(R.id.reload).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.confirm).isEnabled = true
        view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        // Here confirm becomes a close button, replacing any listener that was set on success.
        view!!.findViewById<Button>(R.id.confirm).text = this.getString(R.string.report_bug_close)
        view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.clear()
    }

    companion object {
        const val currentRuleArg = "currentRuleArg"
    }

}
