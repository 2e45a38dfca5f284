// Fragment shader of the widget renderer: not rebuilt here (see unnamed/Animator2.kt).
