/*
 * Shows one rule's HTML text in a WebView. The text travels in the fragment's arguments, which the
 * init factory sets, so it is still there after the fragment is recreated.
 */
package pl.norririo.library.bug_reporting_library.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import pl.norririo.library.bug_reporting_library.R

class RuleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.row_rule,
            container,
            false
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after onCreateView, so view is already set; if the argument is missing, the
        // rule is null.
        val rule: String? = arguments?.getString(ruleArg)

        view!!.findViewById<WebView>(R.id.content).loadData(rule, "text/html; charset=utf-8", null)
    }

    companion object {
        const val ruleArg = "ruleArg"

        /**
         * Use this instead of the constructor so the rule is kept in the arguments.
         */
        fun init(rule: String): RuleFragment {
            return RuleFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        ruleArg,
                        rule
                    )
                }
            }
        }
    }

}
