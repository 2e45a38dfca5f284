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

        fun createFifth(): Token {
            return Token(StringDecoder.decrypt("GQ=="))
        }

        fun createSixth(): Token {
            return Token(StringDecoder.decrypt("GA=="))
        }

    }
}
