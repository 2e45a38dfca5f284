/*
 * Empty base class; AdLoadCallbackWrapper extends it and holds another instance.
 */
package unnamed;

public class AdItemBinding {

}
