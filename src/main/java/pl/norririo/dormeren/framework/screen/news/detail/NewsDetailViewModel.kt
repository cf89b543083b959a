/*
 * Loads one news article by id and reports the state of the load as ResponseModel values through
 * an observable relay.
 */
package pl.norririo.dormeren.framework.screen.news.detail

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_framework.news.News
import pl.norririo.framework.dormeren_framework.repository.NewsRepository
import pl.norririo.library.state.ResponseModel

class NewsDetailViewModel : TitledViewModel() {
    val newsRepository = NewsRepository()

    /**
     * Each id pushed in emits InProgress first. It then emits Success for an article with a
     * non-empty name, or Failure for an empty name or any load error. Errors therefore arrive as
     * values instead of ending the stream.
     */
    val newsRxRelay = BiRxRelay<Int, ResponseModel<News>>(request = { subject ->
        subject.flatMap { id ->
            newsRepository.loadItemFromApi(id).toObservable()
                .map { news ->
                    if (news.name.isNotEmpty())
                        ResponseModel.Success(news)
                    else
                        ResponseModel.Failure(Throwable("Article detail is empty"))
                }
                .startWith(ResponseModel.InProgress())
                .onErrorReturn { e -> ResponseModel.Failure<News>(e)}
        }
    })
}
