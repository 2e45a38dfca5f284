package unnamed

interface HasDescriptor {
    val descriptor: ClassifierDescriptor
}
