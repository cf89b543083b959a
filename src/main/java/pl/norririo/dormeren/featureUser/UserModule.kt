/*
 * Registers the user feature's objects in a Koin module. It provides one shared UserAccount stored
 * in private USER_ACCOUNT preferences with the DormerenUserData serializer. It also adds
 * singletons for the server-facing manager, interceptor and history repository, plus factories for
 * four view models. Each get() resolves a constructor argument by type from the Koin graph when
 * the object is first created.
 */
package pl.norririo.dormeren.featureUser

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.dormeren.featureUser.account.UserAccountViewModel
import pl.norririo.dormeren.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.dormeren.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.dormeren.featureUser.removeAccount.RemoveAccountViewModel
import pl.norririo.dormeren.featureUser.signIn.SignInViewModel
import pl.norririo.dormeren.featureUser.signUp.SignUpViewModel

object UserModule {

    operator fun invoke() = module {

        // As a single, every consumer reads and writes the same stored account.
        single {
            UserAccount(
                androidContext().getSharedPreferences("USER_ACCOUNT", Context.MODE_PRIVATE),
                DormerenUserData.serializer(),
            )
        }

        single { UserManager(get(), get()) }

        single { AuthenticationInterceptor(get()) }

        single { PointsAcquiredHistoryRepository(get()) }

        viewModel { SignInViewModel(get(), get()) }

        viewModel { SignUpViewModel(get(), get()) }

        viewModel { UserAccountViewModel(get(), get()) }

        viewModel { RemoveAccountViewModel(get()) }
    }
}
