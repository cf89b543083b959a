/*
 * Holds one intro list row: title text, drawable resource and click action.
 */
package pl.norririo.dormeren.framework.screen.intro

import androidx.annotation.DrawableRes

data class IntroModel(
        val title: String,
        @DrawableRes val drawableId: Int,
        val onClick: () -> Unit
)
