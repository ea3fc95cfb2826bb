/*
 * Shows an About Us screen built from an AboutUsOptions that newInstance places in the fragment
 * arguments. onAttach can force the Polish locale and picks up a privacy-click listener from the
 * host. onCreateView inflates a themed layout, binds the views, wires the click handlers and fills
 * the texts from the options. Options are read lazily, so the first access, in onAttach, throws if
 * the fragment was created without the argument. Clicks open an email chooser or a browser, or
 * pass the privacy link to the host listener.
 */
package pl.zenteno.android.aboutUs.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import java.util.Locale
import pl.zenteno.android.aboutUs.R
import pl.zenteno.android.aboutUs.connector.AboutUsOptions
import pl.zenteno.android.aboutUs.helpers.AboutUsConstants
import pl.zenteno.android.aboutUs.utils.AboutUsPrivacyListener

/**
 * Main class for About Us information
 */
class AboutUsFragment : Fragment() {

    companion object {

        /**
         * Creating new instante of [AboutUsFragment]
         */
        fun newInstance(option: AboutUsOptions): AboutUsFragment {
            val aboutUsFragment = AboutUsFragment()
            val bundle = Bundle()
            // Keeping the options in the arguments rather than a field lets them survive the
            // system recreating the fragment.
            bundle.putParcelable(AboutUsConstants.OPTIONS, option)
            aboutUsFragment.arguments = bundle
            return aboutUsFragment
        }
    }

    /**
     * Evaluated once on first use and cached for this instance. A missing or null argument raises
     * IllegalStateException.
     */
    private val options by lazy {
        arguments?.getParcelable<AboutUsOptions>(AboutUsConstants.OPTIONS)
            ?: throw IllegalStateException("Intent Argument OPTIONS is missing")
    }

    /**
     * These view fields are assigned in onCreateView, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var about_app: TextView
    private lateinit var advertising: TextView
    private lateinit var contact_mail: TextView
    private lateinit var legal_issues: TextView
    private lateinit var support_mail: TextView
    private lateinit var biuro_mail: TextView
    private lateinit var regulations_link: TextView
    private lateinit var app_version_name_value: TextView
    private lateinit var app_version_code_value: TextView
    private lateinit var privacy_link: TextView
    private lateinit var logo: ImageView
    /**
     * Set only when the host context implements the interface, and cleared in onDetach so the
     * fragment stops referencing the host.
     */
    private var aboutUsPrivacyListener: AboutUsPrivacyListener? = null

    private fun bindListeners() {

        support_mail.setOnClickListener {

            // The body lists device brand and model, Android release, app name and version. For
            // example, version name 2.1 with code 21 renders as 2.1(21).
            val bodyContent = StringBuilder()
                .append(getString(R.string.aboutUs_email_content_message))
                .append("\n\n")
                .append(getString(R.string.aboutUs_mobile_device_title)).append(" ").append(Build.BRAND).append(" ").append(Build.MODEL)
                .append("\n")
                .append(getString(R.string.aboutUs_android_version_title)).append(" ").append(Build.VERSION.RELEASE)
                .append("\n")
                .append(getString(R.string.aboutUs_app_name_title)).append(" ").append(options.appName)
                .append("\n")
                .append(getString(R.string.aboutUs_app_version_title)).append(" ").append(options.appVersionName).append("(").append(options.appVersionCode).append(")")
                .append("\n")
                .append("*****************")
            val to = "support@app-studio.example"

            // Needs an attached activity, because the !! throws if the click arrives while the
            // fragment is detached.
            ShareCompat.IntentBuilder.from(activity!!)
                .setType("message/rfc822")
                .addEmailTo(to)
                .setSubject(options.appName)
                .setText(bodyContent.toString())
                .setChooserTitle(getString(R.string.aboutUs_send_email_title))
                .startChooser()
        }

        biuro_mail.setOnClickListener {
            // SENDTO with a mailto URI limits the handlers to email apps, and the chooser lets the
            // user pick one.
            val intent = Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "biuro@app-studio.example", null
                )
            )
            startActivity(getString(R.string.aboutUs_send_email_title).let { Intent.createChooser(intent, it) })
        }

        regulations_link.setOnClickListener {
            // The target URL comes from a string resource, so it can differ per locale.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.aboutUs_regulations_link_intent)))
            startActivity(intent)
        }

        privacy_link.setOnClickListener {
            aboutUsPrivacyListener?.onPrivacyClick()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With multilanguage off, the default locale and this context's resource configuration
        // switch to Polish before onCreateView runs, so the later getString calls resolve Polish
        // text.
        if(!options.isMultilanguage) {
            val locale = Locale("pl")
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            context.resources?.updateConfiguration(config, context.resources?.displayMetrics)
        }
        // Without this interface on the host, privacy clicks do nothing.
        if (context is AboutUsPrivacyListener) {
            aboutUsPrivacyListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a clone bound to this themed wrapper applies the AlertDialog_AppCompat
        // style to the layout without changing the host's theme.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AlertDialog_AppCompat)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        val view = localInflater.inflate(R.layout.fragment_about_us, container, false)
        about_app = view.findViewById(R.id.about_app)!!
        advertising = view.findViewById(R.id.advertising)!!
        contact_mail = view.findViewById(R.id.contact_mail)!!
        legal_issues = view.findViewById(R.id.legal_issues)!!
        support_mail = view.findViewById(R.id.support_mail)!!
        biuro_mail = view.findViewById(R.id.biuro_mail)!!
        regulations_link = view.findViewById(R.id.regulations_link)!!
        privacy_link = view.findViewById(R.id.privacy_link)!!
        logo = view.findViewById(R.id.logo)!!
        app_version_name_value = view.findViewById(R.id.app_version_name_value)!!
        app_version_code_value = view.findViewById(R.id.app_version_code_value)!!
        // Runs only after every view field is assigned, since the listeners read those lateinit
        // fields.
        bindListeners()
        // The logo from the layout stays unless logoWhite asks for the white variant.
        if(options.logoWhite) {
            logo.setImageResource(R.drawable.zenteno_logo_white)
        }
        // The app name and the optional extra content are passed as format arguments to the
        // resource strings.
        about_app.text = getString(R.string.aboutUs_about_app_content, options.appName, options.content_part3)
        advertising.text = getString(R.string.aboutUs_advertising_content, options.appName)
        contact_mail.text = getString(R.string.aboutUs_contact_mail_title, options.appName)
        legal_issues.text = getString(R.string.aboutUs_legal_issues_content, options.legal_issues_content_part2)
        app_version_name_value.text = options.appVersionName
        app_version_code_value.text = options.appVersionCode.toString()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps a detached fragment from calling into a host it no longer
        // belongs to.
        aboutUsPrivacyListener = null
    }

    /**
     * Only delegates to the superclass, so the view fields keep pointing at the old views until
     * the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
