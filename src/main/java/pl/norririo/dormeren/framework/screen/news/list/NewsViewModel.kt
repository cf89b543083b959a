/*
 * Turns one repository load for a category into a stream of screen states. InProgress is emitted
 * first, then either Loaded or Failure.
 */
package pl.norririo.dormeren.framework.screen.news.list

import io.reactivex.Observable
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_framework.news.SimpleNews
import pl.norririo.framework.dormeren_framework.repository.NewsRepository

class NewsViewModel : TitledViewModel() {

    val newsRepository = NewsRepository()

    /**
     * Errors from the load become a Failure item, so subscribers see a Failure state instead of an
     * error signal.
     */
    fun loadNews(categoryId: Int): Observable<ListScreenModel<SimpleNews>> =
        newsRepository
            .loadItemsListFromApi(categoryId)
            .toObservable()
            .map { newsList ->
                if (newsList.isNotEmpty()) {
                    // The cast widens Loaded to the shared type so both branches of the if have
                    // the same type.
                    ListScreenModel.Loaded<SimpleNews>(newsList) as ListScreenModel<SimpleNews>
                } else {
                    // An empty result is reported as a failure rather than as an empty Loaded
                    // list.
                    ListScreenModel.Failure<SimpleNews>(Throwable("List of articles is empty"))
                }
            }
            .onErrorReturn { error -> ListScreenModel.Failure<SimpleNews>(error) }
            .startWith(ListScreenModel.InProgress())

}
