package unnamed

/** The guide dialogs' popup animation, handed to [DialogBuilder.Builder.setAnimator]. */
class DialogAnimator
