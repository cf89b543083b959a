package pl.norririo.dormeren.featureUser

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.manager.UserManager
import pl.norririo.dormeren.featureUser.httpClient.AuthenticationInterceptor

object UserModule {

    operator fun invoke() = module {

        single {
            UserAccount(
                androidContext().getSharedPreferences("USER_ACCOUNT", Context.MODE_PRIVATE),
                DormerenUserData.serializer(),
            )
        }

        single { UserManager(get(), get()) }

        single { AuthenticationInterceptor(get()) }
    }
}
