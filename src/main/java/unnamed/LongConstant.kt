package unnamed

class LongConstant(value: Long) : TypedConstant<Long>(value) {
    override fun toString() = "$value.toLong()"

    override fun getType(module: ModuleDescriptor) = module.builtIns.longType
}
