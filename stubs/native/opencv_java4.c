/* Stand-in for the vision library that the maker's gesture detector loads first: an empty library,
   since the stand-in detector (lxGesture.c) uses nothing from it. */
