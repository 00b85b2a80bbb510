/*
 * Supplies DSAProxy with six native functions declared in the companion object, passed as function
 * references in the order its constructor expects, so each public proxy call on an ECDSAProxy runs
 * native code and the base class turns any result starting with errorFromRust into an exception.
 */
package com.weldador.components.kms.gotham

class ECDSAProxy : DSAProxy(
    ::getClientMasterKey,
    ::signMessagePosArray,
    ::getChildMk2PosArray,
    ::getChildMk1PosArray,
    ::decryptPartyOneMasterKey,
    ::constructSinglePrivateKey
) {
    companion object {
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

        /**
         * Receives only the x1 and x2 strings that getSinglePrivateKeyProxy pulls from the parsed
         * child shares, not whole JSON documents.
         */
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
