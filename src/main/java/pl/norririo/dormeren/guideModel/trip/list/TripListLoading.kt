package pl.norririo.dormeren.guideModel.trip.list

import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

/** The rows of the trip list: items of type TRIP. */
internal val tripTypeFilter: ItemSqlBuilder.TypeFilter.(column: String) -> FilterOption = { trip() }

/** The first load of the list, with the list's default modifiers. */
internal suspend fun loadAllTrips(viewModel: TripListViewModel) {
    viewModel.loadWithModifiers(viewModel.defaultModifiers)
}

/** Reloads the list with its current modifiers on every change of the favourites, so the hearts follow. */
internal suspend fun observeFavourites(repository: FavouritesRepository, viewModel: TripListViewModel) {
    repository.observeAll().collect { viewModel.loadWithModifiers(viewModel.currentModifiers) }
}
