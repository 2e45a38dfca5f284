package unnamed;

public class Paging {

}
