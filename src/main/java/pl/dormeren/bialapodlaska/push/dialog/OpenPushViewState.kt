/*
 * Immutable dialog state whose defaults, all flags false and no category, describe the screen
 * before any result arrives.
 */
package pl.dormeren.bialapodlaska.push.dialog

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType

data class OpenPushViewState(
    val showLoading: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val categoryType: CategoryType? = null,
)
