package unnamed

class TypeNode(val type: KotlinType, val previous: TypeNode?)
