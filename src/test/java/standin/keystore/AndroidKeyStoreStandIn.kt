/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one
 * static map from alias to key. The generator writes each key under the alias read from its init
 * parameters, and the store reads, lists and deletes by alias. Because the map lives in the
 * companion, keys outlive every KeyStore instance and persist for the whole JVM. install must run
 * before the app asks for the AndroidKeyStore KeyStore.
 */
package standin.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the device's "AndroidKeyStore", which Robolectric does not have: a JCA provider that keeps the
 * AES keys the app generates under an alias, in memory. A key that asks for user authentication is a plain
 * software key here; whether a fingerprint prompt succeeds is Robolectric's ShadowBiometricPrompt's to say.
 */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "stand-in for the device key store") {
    init {
        // These entries map algorithm names to class names, which the JCA instantiates by
        // reflection. Both nested classes therefore need public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * Certificate lookups always give null, since only secret keys are kept.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only SecretKey entries fit. Any other key fails the cast with ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted: load and store do nothing, so KeyStore.load(null) before use
         * succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** Generates the key under the alias its KeyGenParameterSpec names, replacing an earlier one. */
    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Holds the alias from the last parameterised init. After the other init forms it stays as
         * it was, and a null alias means the generated key is returned but not stored.
         */
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // by name: a provider stays registered across Robolectric's sandboxes, each with its own KeyGenParameterSpec class
            alias = params?.javaClass?.getMethod("getKeystoreAlias")?.invoke(params) as String?
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Always 32 random bytes, an AES-256 key, whatever key size was asked for.
            val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
            alias?.let { keys[it] = key }
            return key
        }
    }

    companion object {
        /**
         * Static and concurrent, the map is shared by every Store and AesGenerator and kept across
         * tests in the JVM.
         */
        private val keys = ConcurrentHashMap<String, SecretKey>()

        /** Registers the stand-in once per JVM, as the device has its key store. */
        fun install() {
            // The check by name stops a second call, or a provider left from an earlier sandbox,
            // from adding a duplicate.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
