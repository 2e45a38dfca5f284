/*
 * Declares an empty bean that holds no fields and defines no behaviour.
 */
package unnamed;

public class ReportBean {

}
