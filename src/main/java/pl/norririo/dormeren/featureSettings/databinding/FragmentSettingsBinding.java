/*
 * Binds the views of the settings layout resource to typed final fields, so a fragment can reach
 * each widget without doing its own lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required id under the root in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. Only when every lookup succeeds does it call
 * the private constructor, which stores each view. After construction the object holds no other
 * state and only hands out the stored references.
 */
package pl.norririo.dormeren.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.dormeren.commonUi.icon.TintedIcon;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.featureSettings.R;
import pl.norririo.dormeren.featureSettings.view.OfflineAudioDataView;
import pl.norririo.dormeren.featureSettings.view.OfflinePhotosDataView;
import pl.norririo.dormeren.featureSettings.view.OfflineQuestsDataView;
import pl.norririo.dormeren.featureSettings.view.OfflineVectorMapDataView;

/**
 * Holds one final reference per bound view, so an instance cannot be repointed; a newly inflated
 * view tree needs a new binding from bind or inflate.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot. bind casts the passed root to
   * CoordinatorLayout, so a root of any other class fails with ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final TextView accessibilityHeaderText;

  @NonNull
  public final TintedIcon accessibilityIc;

  @NonNull
  public final TextView accessibilitySettings;

  @NonNull
  public final TextView accessibilityStatement;

  @NonNull
  public final ImageView accessibilityStatementArrow;

  @NonNull
  public final TextView accessibilityText;

  /**
   * Bound from the accessibilty_icon id and kept apart from accessibilityIc, which comes from
   * accessibility_ic; both are TintedIcon and both are required.
   */
  @NonNull
  public final TintedIcon accessibiltyIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TintedIcon additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * bottomBar1 to bottomBar3 are typed as plain View, so bind accepts any view class under their
   * ids, and callers need a cast to use subclass methods.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final TintedIcon databaseIc;

  @NonNull
  public final TextView databaseText;

  /**
   * One of two SwitchMaterial fields, with overWifi; the binding only stores the reference and
   * reads or sets no checked state itself.
   */
  @NonNull
  public final SwitchMaterial highContrast;

  @NonNull
  public final TextView highContrastMode;

  @NonNull
  public final TextView infoText;

  /**
   * Each of the six language_* images is looked up directly under the root, not through
   * languagesLinearContainer, so moving one within the layout keeps binding intact as long as its
   * id stays.
   */
  @NonNull
  public final ImageView languageCs;

  @NonNull
  public final ImageView languageDe;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageFr;

  @NonNull
  public final TintedIcon languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  @NonNull
  public final ImageView languageRu;

  @NonNull
  public final LinearLayout languagesLinearContainer;

  /**
   * Typed as a feature view class; bind checks that a view with this id exists, and the assignment
   * relies on the layout declaring this same class under the id.
   */
  @NonNull
  public final OfflineAudioDataView offlineAudio;

  @NonNull
  public final TintedIcon offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  @NonNull
  public final OfflineVectorMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final OfflineQuestsDataView offlineQuests;

  @NonNull
  public final TextView openSourceLicences;

  @NonNull
  public final ImageView openSourceLicencesArrow;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  @NonNull
  public final ProgressBar progressView;

  /**
   * A ConstraintLayout found by id under the root, separate from rootView, which is the argument
   * bind was given and which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself stores the references without checks.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull TextView accessibilityHeaderText,
      @NonNull TintedIcon accessibilityIc, @NonNull TextView accessibilitySettings,
      @NonNull TextView accessibilityStatement, @NonNull ImageView accessibilityStatementArrow,
      @NonNull TextView accessibilityText, @NonNull TintedIcon accessibiltyIcon,
      @NonNull MaterialButton actionButton, @NonNull TintedIcon additionalInfoIc,
      @NonNull TextView additionalInfoText, @NonNull TextView applicationVersion,
      @NonNull BottomAppBar bottomAppBar, @NonNull View bottomBar1, @NonNull View bottomBar2,
      @NonNull View bottomBar3, @NonNull TintedIcon databaseIc, @NonNull TextView databaseText,
      @NonNull SwitchMaterial highContrast, @NonNull TextView highContrastMode,
      @NonNull TextView infoText, @NonNull ImageView languageCs, @NonNull ImageView languageDe,
      @NonNull ImageView languageEn, @NonNull ImageView languageFr,
      @NonNull TintedIcon languageHeader, @NonNull TextView languageInfoText,
      @NonNull ImageView languagePl, @NonNull ImageView languageRu,
      @NonNull LinearLayout languagesLinearContainer, @NonNull OfflineAudioDataView offlineAudio,
      @NonNull TintedIcon offlineDataIc, @NonNull TextView offlineDataInfo,
      @NonNull TextView offlineDataText, @NonNull OfflineVectorMapDataView offlineMaps,
      @NonNull OfflinePhotosDataView offlinePhotos, @NonNull OfflineQuestsDataView offlineQuests,
      @NonNull TextView openSourceLicences, @NonNull ImageView openSourceLicencesArrow,
      @NonNull SwitchMaterial overWifi, @NonNull TextView policyPrivacy,
      @NonNull ImageView policyPrivacyArrow, @NonNull ProgressBar progressView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout settingsLayout,
      @NonNull StatusBarView statusBarBackground, @NonNull TextView synchronizeWifiText) {
    // Assignments follow the parameter list. Adding a view means adding a field, a parameter here,
    // a lookup in bind and an argument in bind's final call, in matching positions, since many
    // parameters share a type and a swap would compile silently.
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.accessibilityHeaderText = accessibilityHeaderText;
    this.accessibilityIc = accessibilityIc;
    this.accessibilitySettings = accessibilitySettings;
    this.accessibilityStatement = accessibilityStatement;
    this.accessibilityStatementArrow = accessibilityStatementArrow;
    this.accessibilityText = accessibilityText;
    this.accessibiltyIcon = accessibiltyIcon;
    this.actionButton = actionButton;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.highContrast = highContrast;
    this.highContrastMode = highContrastMode;
    this.infoText = infoText;
    this.languageCs = languageCs;
    this.languageDe = languageDe;
    this.languageEn = languageEn;
    this.languageFr = languageFr;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.languageRu = languageRu;
    this.languagesLinearContainer = languagesLinearContainer;
    this.offlineAudio = offlineAudio;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.offlineQuests = offlineQuests;
    this.openSourceLicences = openSourceLicences;
    this.openSourceLicencesArrow = openSourceLicencesArrow;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.statusBarBackground = statusBarBackground;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  /**
   * Narrows the View return type declared by ViewBinding to CoordinatorLayout, so callers get the
   * root's own class without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and the layout's
   * root element gets no layout params from a parent.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. A non-null parent is used for the root's layout params,
   * and attachToParent alone decides whether the root is added to it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with true it would return the parent instead of
    // the layout root, and bind would then search and cast the wrong tree.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent true requires a non-null parent, because parent is dereferenced here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Every listed id is required, with no optional views. A call that returns yields a binding
   * whose fields are all non-null; any failed lookup throws instead.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Labeled block used as a forward jump: each break skips the remaining lookups and the return,
    // landing on the throw after the block.
    missingId: {
      // Each step assigns id before the lookup. If the two were swapped, a failure would report
      // the previous id, whose view was found.
      id = R.id.about_app;
      // findChildViewById is generic, so its result is cast to the local's declared type; a view
      // of another class under this id throws ClassCastException here instead of the missing-id
      // error.
      TextView aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = ViewBindings.findChildViewById(rootView, id);
      // Example: if about_app is found but about_app_arrow is absent, id now equals
      // R.id.about_app_arrow, this break fires, and the message ends with that id's resource name,
      // of the form package:id/about_app_arrow.
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_header_text;
      TextView accessibilityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityHeaderText == null) {
        break missingId;
      }

      id = R.id.accessibility_ic;
      TintedIcon accessibilityIc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings;
      TextView accessibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettings == null) {
        break missingId;
      }

      id = R.id.accessibility_statement;
      TextView accessibilityStatement = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatement == null) {
        break missingId;
      }

      id = R.id.accessibility_statement_arrow;
      ImageView accessibilityStatementArrow = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatementArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_text;
      TextView accessibilityText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityText == null) {
        break missingId;
      }

      id = R.id.accessibilty_icon;
      TintedIcon accessibiltyIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessibiltyIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      TintedIcon additionalInfoIc = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // Looked up as plain View, so this check only tests that the id exists, whatever the view's
      // class.
      id = R.id.bottom_bar_1;
      View bottomBar1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      TintedIcon databaseIc = ViewBindings.findChildViewById(rootView, id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = ViewBindings.findChildViewById(rootView, id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.high_contrast;
      SwitchMaterial highContrast = ViewBindings.findChildViewById(rootView, id);
      if (highContrast == null) {
        break missingId;
      }

      id = R.id.high_contrast_mode;
      TextView highContrastMode = ViewBindings.findChildViewById(rootView, id);
      if (highContrastMode == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Lookups run in the fields' alphabetical order rather than layout order, so when several
      // ids are absent only the first in this sequence is reported, and fixing it may reveal the
      // next.
      id = R.id.language_cs;
      ImageView languageCs = ViewBindings.findChildViewById(rootView, id);
      if (languageCs == null) {
        break missingId;
      }

      id = R.id.language_de;
      ImageView languageDe = ViewBindings.findChildViewById(rootView, id);
      if (languageDe == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = ViewBindings.findChildViewById(rootView, id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_fr;
      ImageView languageFr = ViewBindings.findChildViewById(rootView, id);
      if (languageFr == null) {
        break missingId;
      }

      id = R.id.language_header;
      TintedIcon languageHeader = ViewBindings.findChildViewById(rootView, id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = ViewBindings.findChildViewById(rootView, id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.language_ru;
      ImageView languageRu = ViewBindings.findChildViewById(rootView, id);
      if (languageRu == null) {
        break missingId;
      }

      id = R.id.languages_linear_container;
      LinearLayout languagesLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (languagesLinearContainer == null) {
        break missingId;
      }

      // The four offline views are fetched like plain widgets; bind builds or configures nothing
      // inside them and only stores the found instances.
      id = R.id.offline_audio;
      OfflineAudioDataView offlineAudio = ViewBindings.findChildViewById(rootView, id);
      if (offlineAudio == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      TintedIcon offlineDataIc = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataText == null) {
        break missingId;
      }

      id = R.id.offline_maps;
      OfflineVectorMapDataView offlineMaps = ViewBindings.findChildViewById(rootView, id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.offline_quests;
      OfflineQuestsDataView offlineQuests = ViewBindings.findChildViewById(rootView, id);
      if (offlineQuests == null) {
        break missingId;
      }

      id = R.id.open_source_licences;
      TextView openSourceLicences = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicences == null) {
        break missingId;
      }

      id = R.id.open_source_licences_arrow;
      ImageView openSourceLicencesArrow = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicencesArrow == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = ViewBindings.findChildViewById(rootView, id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      // A missing progress view aborts binding like any other id, even though it follows many
      // views that were already found; those earlier references are dropped with the exception.
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Resolved like every other child by id; a match on this id is a separate view from the root
      // passed in.
      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all required ids were found and none of the
      // locals is null.
      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView assumes the layout root is
      // a CoordinatorLayout, so a root of another class with all ids present throws
      // ClassCastException here rather than the missing-id error.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          accessibilityHeaderText, accessibilityIc, accessibilitySettings, accessibilityStatement,
          accessibilityStatementArrow, accessibilityText, accessibiltyIcon, actionButton,
          additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar, bottomBar1,
          bottomBar2, bottomBar3, databaseIc, databaseText, highContrast, highContrastMode,
          infoText, languageCs, languageDe, languageEn, languageFr, languageHeader,
          languageInfoText, languagePl, languageRu, languagesLinearContainer, offlineAudio,
          offlineDataIc, offlineDataInfo, offlineDataText, offlineMaps, offlinePhotos,
          offlineQuests, openSourceLicences, openSourceLicencesArrow, overWifi, policyPrivacy,
          policyPrivacyArrow, progressView, rootLayout, settingsLayout, statusBarBackground,
          synchronizeWifiText);
    }
    // Converts the failed integer id into its full resource name, for example
    // package:id/over_wifi, so the message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
