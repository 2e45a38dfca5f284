package unnamed

class Token private constructor(val value: String) {


    companion object Factory {

        fun createFirst(): Token {
            return Token(StringDecoder.decrypt("HQ=="))
        }

        fun createSecond(): Token {
            return Token(StringDecoder.decrypt("HA=="))
        }

        fun createThird(): Token {
            return Token(StringDecoder.decrypt("Hg=="))
        }

        fun createFourth(): Token {
            return Token(StringDecoder.decrypt("Hw=="))
        }

        fun createEmpty(): Token {
            return Token("")
        }

        /** The pet detail page's token; which of the kinds it is cannot be told here, so it is the empty one. */
        fun getToken(): Token = createEmpty()

        fun createFifth(): Token {
            return Token(StringDecoder.decrypt("GQ=="))
        }

        fun createSixth(): Token {
            return Token(StringDecoder.decrypt("GA=="))
        }

    }
}
