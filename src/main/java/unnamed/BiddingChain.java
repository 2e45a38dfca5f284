package unnamed;

public class BiddingChain {

}
