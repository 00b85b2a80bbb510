/*
 * Mirrors ECDSAProxy with its own companion-object set of native functions, handed to DSAProxy as
 * function references in constructor order, so the shared wrapping and error-prefix checks of the
 * base class apply unchanged to each call made through an EDDSAProxy.
 */
package com.weldador.components.kms.gotham

class EDDSAProxy: DSAProxy(
    ::getClientMasterKey,
    ::signMessagePosArray,
    ::getChildMk2PosArray,
    ::getChildMk1PosArray,
    ::decryptPartyOneMasterKey,
    ::constructSinglePrivateKey
) {
    companion object {
        /**
         * The base class passes the client share JSON as masterKeyJson and its masterKeyId last,
         * so argument order here must match that call.
         */
        @JvmStatic
        private external fun signMessagePosArray(
            gothamEndpoint: String,
            jwtToken: String,
            messageHex: String,
            masterKeyJson: String,
            posChildKey: IntArray,
            masterKey1Id: String
        ): String

        @JvmStatic
        private external fun getClientMasterKey(gothamEndpoint: String, jwtToken: String): String

        @JvmStatic
        private external fun decryptPartyOneMasterKey(
            clientShareStr: String,
            encryptedServerShare: String,
            privateKey: String
        ): String

        @JvmStatic
        private external fun constructSinglePrivateKey(
            x1: String,
            x2: String
        ): String

        @JvmStatic
        private external fun getChildMk2PosArray(
            clientShareStr: String,
            posChildKey: IntArray
        ): String

        @JvmStatic
        private external fun getChildMk1PosArray(
            serverShareStr: String,
            posChildKey: IntArray
        ): String
    }
}
