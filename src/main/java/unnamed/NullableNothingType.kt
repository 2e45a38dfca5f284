package unnamed

class NullableNothingType : ConstantValue<Void?>(null) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.nullableNothingType
}
