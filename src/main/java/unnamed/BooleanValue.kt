package unnamed

class BooleanValue(value: Boolean) : ConstantValue<Boolean>(value) {
    override fun createType(module: ModuleDescriptor): KotlinType2 = module.builtIns.booleanType
}
