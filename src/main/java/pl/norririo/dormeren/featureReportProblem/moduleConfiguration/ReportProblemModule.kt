/*
 * Builds the Koin module for the report-problem feature. One ReportProblemRepository singleton is
 * registered under a named qualifier and shared by the report and list view models and by
 * ApiReportsRepository. The view models are factories, so each injection gets a new instance,
 * while the repositories and the trail network provider are singletons.
 */
package pl.norririo.dormeren.featureReportProblem.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.dormeren.featureReportProblem.ReportProblemViewModel
import pl.norririo.dormeren.featureReportProblem.TrustCertificatesReportProblemRepository
import pl.norririo.dormeren.featureReportProblem.detail.ReportProblemDetailViewModel
import pl.norririo.dormeren.featureReportProblem.list.ReportProblemListViewModel
import pl.norririo.dormeren.featureReportProblem.photo.EasyImagePhotoPicker
import pl.norririo.dormeren.featureReportProblem.repository.ApiReportsRepository
import pl.norririo.dormeren.featureReportProblem.repository.ReportsRepository

internal object ReportProblemModule {

    /**
     * Each call returns the same prebuilt module, so ReportProblemModule() can be passed to Koin
     * without rebuilding its definitions.
     */
    operator fun invoke() = module

    private val module = module {

        // Only requests that use this same qualifier string resolve to this definition.
        single<ReportProblemRepository>(named("trustAllCertificates")) {
            TrustCertificatesReportProblemRepository(Api(DormerenApplication.baseUrl))
        }

        factory<ReportProblemViewModel> {
            ReportProblemViewModel(
                reportProblemRepository = get(named("trustAllCertificates")),
                permissions = CoroutinePermissions.instance,
                photoPicker = EasyImagePhotoPicker(androidContext()),
                account = get(),
                trailNetworkProvider = get(),
            )
        }

        factory<ReportProblemListViewModel> {
            ReportProblemListViewModel(reportProblemRepository = get(named("trustAllCertificates")))
        }

        factory<ReportProblemDetailViewModel> {
            // This resolves through the bind below, so it gets the shared ApiReportsRepository.
            ReportProblemDetailViewModel(reportsRepository = get())
        }

        single { AppTrailNetworkProvider(get()) }

        single {
            // Because of bind, lookups of either ApiReportsRepository or ReportsRepository return
            // this one shared instance.
            ApiReportsRepository(get(), get(named("trustAllCertificates")), get())
        } bind ReportsRepository::class
    }
}
