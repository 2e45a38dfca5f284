package unnamed

class TypeValueConstant(value: AnnotationItem) : ConstantValue<AnnotationItem>(value) {
    override fun getType(module: ModuleDescriptor) = value.type
}
