package pl.norririo.dormeren.mapServices.locationFinder

/** The region a search is kept to; its name is added to the query the geocoder gets. */
class Province(val name: String)
