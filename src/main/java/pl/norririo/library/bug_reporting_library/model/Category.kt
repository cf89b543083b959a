/*
 * Holds one category entry, with the JSON parent_id key mapped to parentId.
 */
package pl.norririo.library.bug_reporting_library.model

import com.google.gson.annotations.SerializedName

data class Category(val id:Int, @SerializedName("parent_id") val parentId:Int?, val name:String)
