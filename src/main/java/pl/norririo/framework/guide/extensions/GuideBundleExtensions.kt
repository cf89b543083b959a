package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val CATEGORY_ID = "category_id"
private const val SLUG = "slug"

fun Bundle.putCategoryId(id: Int): Bundle = apply { putInt(CATEGORY_ID, id) }

fun Bundle.getCategoryId(): Int? = if (containsKey(CATEGORY_ID)) getInt(CATEGORY_ID) else null

/** The slug of the article a screen shows (for example `app-info`). */
fun Bundle.putSlug(slug: String): Bundle = apply { putString(SLUG, slug) }

fun Bundle.getSlug(): String? = getString(SLUG)
