package unnamed

/** Common supertype of the contract DSL interfaces (ContractBuilder, ContractSource); declares no members. */
interface BaseContract
