package pl.dormeren.bialapodlaska.navigation

import androidx.fragment.app.Fragment

/** Start destination of the app graph: shows nothing while AppActivity opens the destination it was started for. */
class EmptyAppFragment : Fragment()
