/*
 * Provides a CreationExtras extension lambda that always builds a fresh, empty
 * SavedStateHandlesVM.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

internal val SavedStateHandlesVMInitializer: CreationExtras.() -> SavedStateHandlesVM = {
    SavedStateHandlesVM()
}
