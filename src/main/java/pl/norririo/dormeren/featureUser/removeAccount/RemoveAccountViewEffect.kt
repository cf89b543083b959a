package pl.norririo.dormeren.featureUser.removeAccount

/** What came of removing the account. */
sealed class RemoveAccountViewEffect {
    object AccountRemoved : RemoveAccountViewEffect()

    object Error : RemoveAccountViewEffect()
}
