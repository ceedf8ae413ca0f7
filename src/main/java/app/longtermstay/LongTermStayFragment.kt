package app.longtermstay

import app.cyravia.CampgroundFragment

/** The campsite list limited to long-term stay sites; the tab adapter sets ApplyLongTermStayFilter. */
class LongTermStayFragment : CampgroundFragment()
