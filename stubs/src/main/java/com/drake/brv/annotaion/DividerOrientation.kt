// Stand-in for drake BRV (com.drake.brv), which is not served here: which way a divider runs.
package com.drake.brv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL }
