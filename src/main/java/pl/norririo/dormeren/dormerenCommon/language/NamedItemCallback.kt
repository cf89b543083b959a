package pl.norririo.dormeren.dormerenCommon.language

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.dormeren.commonModel.model.article.AppArticle

/** The same article when its id is; its row changes when its name (in the app's language) does. */
class NamedItemCallback : DefaultItemCallback<AppArticle>() {

    override fun areItemsTheSame(first: AppArticle, second: AppArticle): Boolean = first.id == second.id

    override fun areContentsTheSame(oldItem: AppArticle, newItem: AppArticle): Boolean = oldItem.name == newItem.name
}
