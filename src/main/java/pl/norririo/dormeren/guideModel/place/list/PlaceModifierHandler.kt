package pl.norririo.dormeren.guideModel.place.list

import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.guideCommon.modifier.handler.list.ListItemModifierHandler

/** Orders loaded places by their distance from the user when the modifiers ask for it. */
class PlaceModifierHandler : ListItemModifierHandler<AppPlace>({ it.place.position })
