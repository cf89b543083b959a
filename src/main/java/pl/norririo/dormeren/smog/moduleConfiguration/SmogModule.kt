package pl.norririo.dormeren.smog.moduleConfiguration

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.coroutinePush.CoroutinePush
import pl.norririo.dormeren.smog.list.SmogListPresenter
import pl.norririo.dormeren.smog.list.SubscribeHelper
import pl.norririo.dormeren.smog.provider.SmogApi
import pl.norririo.dormeren.smog.provider.SmogProvider
import pl.norririo.dormeren.smog.viewModels.list.SmogListViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object SmogModule {

    operator fun invoke() = module

    private val module = module {

        // R.string.smog_url is a path below the app's base URL, so the API follows the base-URL
        // setting.
        single<SmogApi> {
            Retrofit.Builder()
                .baseUrl(DormerenApplication.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .build()
                .create(SmogApi::class.java)
        }

        single { SmogProvider(get(), androidContext()) }

        // A factory: each screen gets its own presenter, so ending one leaves the others' views.
        factory { SmogListPresenter(get(), androidContext()) }

        single { CoroutinePush(androidContext()) }

        factory { SubscribeHelper(get()) }

        viewModel { SmogListViewModel(get()) }
    }
}
