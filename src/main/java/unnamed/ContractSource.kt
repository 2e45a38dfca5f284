@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * 规约源，实现此接口的类必须根据布尔条件返回一个规约。注意：此功能仍为试验性功能
 */
@ContractsDsl
@SinceKotlin("1.3")
@ExperimentalContracts
interface ContractSource:BaseContract {
    /**
     * 根据布尔条件 [flag] 返回一个规约
     */
    @ContractsDsl
    @ExperimentalContracts
    fun resolveContract(flag:Boolean):ContractBuilder
}
