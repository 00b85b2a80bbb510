package com.weldador.components.kms.gotham

import com.google.gson.Gson
import com.weldador.components.constants.errorFromRust
import com.weldador.components.kms.types.MasterKey1
import com.weldador.components.kms.types.MasterKey2

/**
 * Wraps six native functions passed in by subclasses. The native side signals failure by returning
 * a string starting with "Error from Rust in" instead of throwing. So every proxy checks that
 * prefix and throws, and the thrown message names only the method, not the native text.
 */
abstract class DSAProxy(
    private val getClientMasterKey: (gothamEndpoint: String, jwtToken: String) -> String,
    private val signMessagePosArray: (gothamEndpoint: String, jwtToken: String, messageHex: String, masterKeyJson: String, posChildKey: IntArray, masterKey1Id: String) -> String,
    private val getChildMk2PosArray: (clientShareStr: String, posChildKey: IntArray) -> String,
    private val getChildMk1PosArray: (serverShareStr: String, posChildKey: IntArray) -> String,
    private val decryptPartyOneMasterKey: (clientShareStr: String, encryptedServerShare: String, privateKey: String) -> String,
    private val constructSinglePrivateKey: (childServerShareJson: String, childClientShareJson: String) -> String
) {

    /**
     * This method will generate new masterKey2 instance
     * If the generation fails it will throw exception.
     *
     * @param gothamEndpoint is the endpoint to query.
     * @param jwtToken is the JWT token for the request.
     * @return masterKey2 string.
     */
    fun generateMasterKey2Proxy(gothamEndpoint: String, jwtToken: String): String {
        val clientShare = getClientMasterKey(gothamEndpoint, jwtToken)
        // Any other result, including an empty string, is returned as the key share.
        if (clientShare.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-generateMasterKey2Proxy-startsWith-errorFromRust")
        }
        return clientShare
    }

    /**
     * This method suppose to execute child-share generation for masterKey2
     *
     * @param clientShareStr is the string master key 2.
     * @param posChildKey is the index for generating child share
     * @return masterKey2 string.
     */
    fun getChildMK2PosArrayProxy(clientShareStr: String, posChildKey: IntArray): String {
        val mk2Share = getChildMk2PosArray(clientShareStr, posChildKey)
        if (mk2Share.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-getChildMK2PosArrayProxy-startsWith-errorFromRust")
        }
        return mk2Share
    }

    /**
     * This method suppose to execute child-share generation for masterKey1
     *
     * @param serverShareStr is the string master key 1.
     * @param posChildKey is the index for generating child share
     * @return masterKey1 string.
     */
    fun getChildServerSharePosArrayProxy(serverShareStr: String, posChildKey: IntArray): String {
        val mk1Share = getChildMk1PosArray(serverShareStr, posChildKey)
        if (mk1Share.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-getChildServerSharePosArrayProxy-startsWith-errorFromRust")
        }
        return mk1Share
    }

    /**
     * This method will generate signature on the message
     * If the generation fails it will throw exception.
     *
     * @param gothamEndpoint is the endpoint to query.
     * @param jwtToken is the JWT token for the request.
     * @param messageHex is hex form string.
     * @param masterKeyId is the id attached to the master key.
     * @param clientShareString is the client share json string.
     * @param posChildKey is the index for generating child share
     * @return signature string.
     */
    fun signMessagePosArrayProxy(
        gothamEndpoint: String,
        jwtToken: String,
        messageHex: String,
        masterKeyId: String,
        clientShareString: String,
        posChildKey: IntArray
    ): String {
        // The native order differs from this method's. The client share fills the masterKeyJson
        // slot and masterKeyId goes last. Keep this mapping if either signature changes.
        val sigResult = signMessagePosArray(
            gothamEndpoint,
            jwtToken,
            messageHex,
            clientShareString,
            posChildKey,
            masterKeyId
        )
        if (sigResult.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-signMessagePosArrayProxy-startsWith-errorFromRust")
        }
        return sigResult
    }

    /**
     * This method will decrypt the encrypted server share
     * If the decryption fails it will throw exception.
     *
     * @param clientShare masterkey2 clientShare.
     * @param encryptedServerShare encrypted server share.
     * @param privateKey decryption key.
     * @return decrypted masterkey string.
     */
    fun decryptPartyOneMasterKeyProxy(
        clientShare: MasterKey2,
        encryptedServerShare: String,
        privateKey: String
    ): String {
        // The native call takes JSON text, so the MasterKey2 object is serialized here first.
        val clientShareStr = Gson().toJson(clientShare)
        val mk1 =
            decryptPartyOneMasterKey(clientShareStr, encryptedServerShare, privateKey)
        if (mk1.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-decryptPartyOneMasterKeyA-startsWith-errorFromRust")
        }
        return mk1
    }

    /**
     * This method will construct single private key from the child shares.
     * If the recovery fails it will throw exception.
     *
     * @param childServerShareJson child masterkey1 json string.
     * @param childClientShareJson child masterkey2 json string.
     * @return private key string.
     */
    fun getSinglePrivateKeyProxy(childServerShareJson: String, childClientShareJson: String): String {
        // Gson returns null for empty input, and the !! turns that into an exception so it is
        // reported as a parse failure too. The original cause is dropped.
        val childServerShare = try {
            Gson().fromJson<MasterKey1>(childServerShareJson, MasterKey1::class.java)!!
        } catch (e: Exception) {
            throw Exception("getSinglePrivateKeyProxy-error-while-parsing-serverShare")
        }

        // This is parsed after the server share, so when both are malformed only the server-share
        // error is reported.
        val childClientShare = try {
            Gson().fromJson<MasterKey2>(childClientShareJson, MasterKey2::class.java)!!
        } catch (e: Exception) {
            throw Exception("getSinglePrivateKeyProxy-error-while-parsing-clientShare")
        }

        // Only the private x1 and x2 values reach the native side, not the full share JSON.
        val prvKey = constructSinglePrivateKey(
            childServerShare.`private`.x1,
            childClientShare.`private`.x2
        )

        if (prvKey.startsWith(errorFromRust)) {
            throw Exception("DSAProxy-getSinglePrivateKey-startsWith-errorFromRust")
        }
        return prvKey
    }
}
