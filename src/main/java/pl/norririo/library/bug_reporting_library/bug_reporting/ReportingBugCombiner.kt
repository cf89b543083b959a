/*
 * Builds a ReportingBug from nine combined stream values by casting each argument by position. The
 * first, sixth and seventh must be Optional, the second to fifth and the eighth String, and the
 * ninth an Optional holding a Boolean. An empty ninth Optional becomes false, and a wrong type at
 * any position throws ClassCastException.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import io.reactivex.functions.Function9

import pl.norririo.library.bug_reporting_library.model.Optional
import pl.norririo.library.bug_reporting_library.model.ReportingBug

class ReportingBugCombiner<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> :
        Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
    override fun apply(
            t1: T1,
            t2: T2,
            t3: T3,
            t4: T4,
            t5: T5,
            t6: T6,
            t7: T7,
            t8: T8,
            t9: T9
    ): R = ReportingBug(
            t1 as Optional,
            t2 as String,
            t3 as String,
            t4 as String,
            t5 as String,
            t6 as Optional,
            t7 as Optional,
            t8 as String,
            if (!(t9 as Optional).isEmpty()) t9.get() as Boolean else false)
            as R
}
