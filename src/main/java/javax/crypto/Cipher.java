/*
 * Turns a transformation string of the form algorithm or algorithm/mode/padding into a CipherSpi
 * from some provider, and forwards block-size, IV, parameter, update, doFinal, wrap and unwrap
 * calls to it. getInstance builds candidate lookup names with buildTransforms. The Provider-taking
 * overload binds an SPI at once. The other overloads return an object that holds the pending
 * service, the rest of the service iterator and the candidate list. That deferred choice is
 * settled under lock, either by ensureSpi on the first call that needs an SPI, or by
 * chooseAndInit, which tries each candidate with the real key so a provider that rejects the key
 * is passed over. When policy is restricted, the crypto permission set by initPolicy is checked
 * against the key size and parameters before each engineInit. A successful init must come first,
 * and the opmode it records decides which operations are allowed.
 */
package javax.crypto;

import com.ibm.security.x509.AlgorithmId;

import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.RC5ParameterSpec;

import sun.security.jca.GetInstance;
import sun.security.jca.JCAUtil;
import sun.security.jca.ServiceId;
import sun.security.util.Debug;

/**
 * An object is either bound, with spi set, or pending, with spi null and the lazy fields set.
 * Methods that need the SPI call ensureSpi first, and a successful init also leaves the object
 * bound.
 */
public class Cipher {

    /**
     * Every use is guarded by a null check, so output happens only when Debug.getInstance returned
     * an instance.
     */
    private static final Debug debug;

    /**
     * checkOpmode relies on these four values being the contiguous range 1 to 4.
     */
    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;
    public static final int WRAP_MODE = 3;
    public static final int UNWRAP_MODE = 4;
    /**
     * unwrap accepts only these three key type values for wrappedKeyType.
     */
    public static final int PUBLIC_KEY = 1;
    public static final int PRIVATE_KEY = 2;
    public static final int SECRET_KEY = 3;

    private Provider provider;
    private CipherSpi spi;
    private String transformation;
    /**
     * Compared by identity with CryptoAllPermission.INSTANCE so that policy checks can return
     * early; null in a pending object until initPolicy runs.
     */
    private CryptoPermission cryptoPerm;
    private ExemptionMechanism exemptionMechanism;
    /**
     * Cleared at the start of every init and set only when that init succeeds.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until the first successful init; checkInitialized and wrap/unwrap test it.
     */
    private int opmode = 0;
    private static final String KEY_USAGE_OID;
    /**
     * SPI already created for lazyService during getInstance when that service was only
     * MAYBE_SUPPORTED; otherwise null.
     */
    private CipherSpi lazySpi;
    /**
     * First candidate found by getInstance; it is consumed before anything is taken from
     * lazyIterator.
     */
    private Provider.Service lazyService;
    /**
     * Remaining services from the same iterator getInstance walked, so selection resumes after the
     * service already found.
     */
    private Iterator<Provider.Service> lazyIterator;
    /**
     * Candidate list from buildTransforms, reused by findTransform while the object is pending; it
     * and the other lazy fields are nulled once bound.
     */
    private List<TransformEntry> lazyTransforms;
    /**
     * Only pending instances get a non-null lock; the binding constructors leave it null.
     */
    private final Object lock;
    private static final String ALIAS_5;
    private static final String ALIAS_1;
    private static final String ALIAS_2;
    private static final String ALIAS_4;
    private static final String ALIAS_3;
    private static final String ALIAS_6;
    private static final String[] STRINGS;
    /**
     * Ordered so that Math.min over mode and padding levels yields the weaker one.
     */
    private static final int NOT_SUPPORTED = 0;
    private static final int MAYBE_SUPPORTED = 1;
    private static final int SUPPORTED = 2;
    /**
     * Decremented only while debug output is on; see ensureSpi.
     */
    private static int debugCount;
    /**
     * Selects which policy check and engineInit overload initSpi uses.
     */
    private static final int INIT_KEY = 1;
    private static final int INIT_SPEC = 2;
    private static final int INIT_PARAMS = 3;
    private static final int INIT_CERT = 4;

    /**
     * Constructor for subclasses that binds the given SPI and provider immediately, with policy
     * checks disabled.
     */
    protected Cipher(CipherSpi spi, Provider provider, String transformation) {
        super();

        // If isCallerTrusted returns false, construction fails with an exception before any field
        // is set.
        if (!JceSecurityManager.INSTANCE.isCallerTrusted(provider)) {
            throw new NullPointerException();
        }

        this.spi = spi;
        this.provider = provider;
        this.transformation = transformation;
        this.cryptoPerm = CryptoAllPermission.INSTANCE;
        // lock stays null. When spi is non-null, ensureSpi returns before synchronizing and each
        // init goes straight to spi, so the lock is not reached.
        this.lock = null;
    }

    /**
     * Binds an SPI without a provider; getInstance(String, Provider) sets provider and calls
     * initPolicy immediately after using it.
     */
    Cipher(CipherSpi cipherSpi, String transformation) {
        spi = cipherSpi;
        this.transformation = transformation;
        cryptoPerm = CryptoAllPermission.INSTANCE;
        lock = null;
    }

    /**
     * Pending constructor: spi stays null and cryptoPerm stays null until binding calls
     * initPolicy. spi here is null when the service was SUPPORTED and has not been instantiated
     * yet.
     */
    private Cipher(CipherSpi spi, Provider.Service service, Iterator<Provider.Service> iterator, String transformation, List<TransformEntry> transforms) {
        lazySpi = spi;
        lazyService = service;
        lazyIterator = iterator;
        lazyTransforms = transforms;
        this.transformation = transformation;
        lock = new Object();
    }

    /**
     * Derives the name used for policy: the text before the first slash. With no slash, a dotted
     * name is looked up through AlgorithmId and replaced by that entry's name, and any lookup
     * failure keeps the dotted text. Example: "A/M/P" gives "A".
     */
    private String algorithmName() {
        int firstSlashIndex = transformation.indexOf('/');
        String algorithm;
        if (firstSlashIndex != -1) {
            algorithm = transformation.substring(0, firstSlashIndex);
        } else {
            algorithm = transformation;

            if(debug != null) {
                debug.println(STRINGS[15] + algorithm);
            }
            if (algorithm.indexOf(".") != -1) {
                try {
                    algorithm = AlgorithmId.get(algorithm).getName();
                    if (debug != null) {
                        debug.println(STRINGS[16] + algorithm);
                    }
                } catch (Exception e) {}
            }
        }
        // The alias tests run on the English upper-case form but return the ALIAS constant itself.
        // The ALIAS_6 test runs second, so a name that matches both groups ends as ALIAS_6.
        if ((algorithm.toUpperCase(Locale.ENGLISH).indexOf(ALIAS_5) != -1)
            || (algorithm.toUpperCase(Locale.ENGLISH).indexOf(ALIAS_1) != -1)
            || (algorithm.toUpperCase(Locale.ENGLISH).indexOf(ALIAS_4) != -1)) {
            algorithm = ALIAS_4;
        }
        if (algorithm.toUpperCase(Locale.ENGLISH).indexOf(ALIAS_6) != -1) {
            algorithm = ALIAS_6;
        }
        return algorithm;
    }

    /**
     * Splits the transformation into exactly one or three trimmed parts. The result always has
     * length 3, with null for absent parts: "A" gives A, null, null.
     */
    private static String[] parseTransform(String transformation) throws
        NoSuchAlgorithmException {
        if (transformation == null) {
            throw new NoSuchAlgorithmException(STRINGS[5]);
        }
        String[] parts = new String[3];
        int i = 0;
        // StringTokenizer drops empty tokens, so "A//P" yields two tokens and is rejected, while
        // "A/ /P" yields A, empty, P and passes here.
        StringTokenizer tokenizer = new StringTokenizer(transformation, "/");
        try {
            while (tokenizer.hasMoreTokens() && (i < 3)) {
                parts[(i++)] = tokenizer.nextToken().trim();
            }
            // Only counts 1 and 3 are accepted: i == 2 means a mode without padding, and leftover
            // tokens mean more than three parts.
            if ((i == 0) || (i == 2) || (tokenizer.hasMoreTokens())) {
                throw new NoSuchAlgorithmException(STRINGS[6] + transformation);
            }
        } catch (NoSuchElementException e) {
            throw new NoSuchAlgorithmException(STRINGS[6] + transformation);
        }
        // A first part that trims to empty, as in " /M/P", is rejected.
        if ((parts[0] == null) || (parts[0].length() == 0)) {
            throw new NoSuchAlgorithmException(STRINGS[4] + transformation);
        }
        return parts;
    }

    /**
     * Builds the provider lookup names in order of preference, each paired with the mode or
     * padding that must then be set on the SPI.
     */
    private static List<TransformEntry> buildTransforms(String transformation) throws
        NoSuchAlgorithmException {
        String[] parts = parseTransform(transformation);
        String algorithm = parts[0];
        String mode = parts[1];
        String padding = parts[2];

        // Parts that trimmed to empty count as absent.
        if ((mode != null) && (mode.length() == 0)) {
            mode = null;
        }
        if ((padding != null) && (padding.length() == 0)) {
            padding = null;
        }
        // With neither mode nor padding there is a single candidate, the bare algorithm, and
        // nothing to set.
        if ((mode == null) && (padding == null)) {
            return Collections.singletonList(new TransformEntry(algorithm, "", null, null));
        }
        // For "A/M/P" the list is: "A/M/P" setting nothing; "A/M" setting padding P; A plus the
        // STRINGS[18] separator plus P, setting mode M; and "A" setting both.
        List<TransformEntry> transforms = new ArrayList<>(4);

        transforms.add(new TransformEntry(algorithm, "/"
            + mode + "/" + padding, null, null));
        transforms.add(new TransformEntry(algorithm, "/" + mode, null,
            padding));
        transforms.add(new TransformEntry(algorithm, STRINGS[18] + padding,
            mode, null));
        transforms.add(new TransformEntry(algorithm, "", mode, padding));

        return transforms;
    }

    /**
     * Returns the first candidate whose upper-case suffix ends the service's upper-case algorithm
     * name. Every list from buildTransforms contains an entry with suffix "", so a match is always
     * found for those lists. Example: a service named "A/M" fails "/M/P" and matches "/M", so
     * padding P is then applied to its SPI.
     */
    private static TransformEntry findTransform(Provider.Service service, List<TransformEntry> transforms) {
        String algorithm = service.getAlgorithm().toUpperCase(Locale.ENGLISH);
        Iterator<TransformEntry> iterator = transforms.iterator();
        while (iterator.hasNext()) {
            TransformEntry entry = iterator.next();
            if (algorithm.endsWith(entry.upperSuffix)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Searches all providers for any candidate name and returns a pending cipher at the first
     * usable service. The same services iterator is handed to the new object, so later binding
     * continues from the next service.
     */
    public static final Cipher getInstance(String transformation) throws
        NoSuchAlgorithmException, NoSuchPaddingException {
        List<TransformEntry> transforms = buildTransforms(transformation);

        // One ServiceId per candidate, all under the service type held in STRINGS[29].
        List<ServiceId> serviceIds = new ArrayList<>(transforms.size());
        for (Iterator<TransformEntry> iterator = transforms.iterator(); iterator
            .hasNext();) {
            TransformEntry entry = iterator
                .next();

            serviceIds.add(new ServiceId(STRINGS[29], entry.name));
        }
        // GetInstance.getServices yields matching services across providers; the order of this
        // iterator decides which provider is tried first.
        Iterator<Provider.Service> services = GetInstance.getServices(serviceIds).iterator();
        Provider.Service service;
        Exception failure = null;
        while (services.hasNext()) {
            service = services.next();
            // Services whose provider canUseProvider rejects are skipped entirely.
            if (JceSecurity.canUseProvider(service.getProvider())) {
                TransformEntry entry = findTransform(service, transforms);
                if (entry != null) {
                    int support = entry.supports(service);
                    // mode and padding are known to be supported, the SPI is created on first use
                    if (support == SUPPORTED) {
                        return new Cipher(null, service, services, transformation, transforms);
                    }
                    // MAYBE_SUPPORTED means the service does not declare the attribute, so the SPI
                    // is created now and mode/padding are set. If that throws, the exception is
                    // kept and the search moves on.
                    if (support != NOT_SUPPORTED) {
                        try {
                            CipherSpi cipherSpi = (CipherSpi) service.newInstance(null);
                            entry.applySpi(cipherSpi);
                            return new Cipher(cipherSpi, service, services, transformation, transforms);
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                }
            }
        }
        // Only the most recent failure is attached as the cause; it is null when no service was
        // usable.
        throw new NoSuchAlgorithmException(STRINGS[40] + transformation,
            failure);
    }

    /**
     * A null or empty name is an IllegalArgumentException, and a name Security.getProvider does
     * not know is a NoSuchProviderException.
     */
    public static final Cipher getInstance(String transformation, String provider) throws
        NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        if ((provider == null) || (provider.length() == 0)) {
            throw new IllegalArgumentException(STRINGS[13]);
        }

        Provider providerInstance = Security.getProvider(provider);
        if (providerInstance == null) {
            throw new NoSuchProviderException(STRINGS[14] + provider);
        }

        return getInstance(transformation, providerInstance);
    }

    /**
     * Binds at once to the given provider. The first candidate whose mode and padding are both not
     * rejected yields a bound cipher with its policy set; MAYBE levels are accepted and tried by
     * instantiating the SPI.
     */
    public static final Cipher getInstance(String transformation, Provider provider) throws
        NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null) {
            throw new IllegalArgumentException(STRINGS[13]);
        }

        Exception failure = null;
        List<TransformEntry> transforms = buildTransforms(transformation);

        String unsupportedPadding = null;
        Iterator<TransformEntry> iterator = transforms.iterator();
        boolean verified = false;
        while (iterator.hasNext()) {
            TransformEntry entry = iterator.next();
            Provider.Service service = provider.getService(STRINGS[29], entry.name);
            if (service != null) {
                // The provider's verification result is fetched once, at the first candidate the
                // provider offers. A non-null result aborts with SecurityException instead of
                // trying further names.
                if (!verified) {
                    Exception verificationResult = JceSecurity.getVerificationResult(provider);
                    if (verificationResult != null) {
                        throw new SecurityException(STRINGS[30] + provider.getName(), verificationResult);
                    }
                    verified = true;
                }

                // A rejected mode skips the candidate silently; a rejected padding is remembered
                // so the final error can name it.
                if (NOT_SUPPORTED != entry.modeSupport(service)) {
                    if (NOT_SUPPORTED == entry.paddingSupport(service)) {
                        unsupportedPadding = entry.padding;
                    } else {
                        try {
                            CipherSpi cipherSpi = (CipherSpi) service.newInstance(null);
                            entry.applySpi(cipherSpi);
                            // provider is set afterwards, and initPolicy replaces the
                            // all-permission default this constructor installs.
                            Cipher cipher = new Cipher(cipherSpi, transformation);
                            cipher.provider = service.getProvider();
                            cipher.initPolicy();
                            return cipher;
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                }
            }
        }
        // Error priority: a NoSuchPaddingException thrown while setting up the SPI wins, then a
        // padding the provider rejected, then a NoSuchAlgorithmException carrying the last
        // failure.
        if ((failure instanceof NoSuchPaddingException)) {
            throw ((NoSuchPaddingException) failure);
        }
        if (unsupportedPadding != null) {
            throw new NoSuchPaddingException(STRINGS[31] + unsupportedPadding);
        }

        throw new NoSuchAlgorithmException(STRINGS[32] + transformation,
            failure);
    }

    /**
     * Sets cryptoPerm and exemptionMechanism. Under unrestricted policy every check returns early;
     * otherwise the permission is looked up for the upper-cased algorithmName. The result depends
     * only on transformation, so calling it again for another candidate gives the same permission.
     */
    private void initPolicy() throws NoSuchAlgorithmException {
        if (!JceSecurity.isRestricted()) {
            cryptoPerm = CryptoAllPermission.INSTANCE;
            exemptionMechanism = null;
            return;
        }

        // The fields are cleared first, so if the lookup throws they stay null and do not keep an
        // older value.
        cryptoPerm = null;
        exemptionMechanism = null;
        String algorithm = algorithmName().toUpperCase(Locale.ENGLISH);
        cryptoPerm = getCryptoPermission(algorithm);
        String mechanism = cryptoPerm.getExemptionMechanism();
        if (mechanism != null) {
            exemptionMechanism = ExemptionMechanism.getInstance(mechanism);
        }
    }

    /**
     * Binds a pending cipher without a key: the first candidate whose provider is allowed, which
     * is not NOT_SUPPORTED, and whose SPI can be created and configured wins. Because no key is
     * involved, calling getProvider or getBlockSize before init fixes the provider, and a later
     * init then has no fallback to other services.
     */
    void ensureSpi() {
        // spi is checked here and again inside the lock so that only one thread performs the
        // selection.
        if (spi != null) {
            return;
        }

        synchronized (lock) {
            if (spi != null) {
                return;
            }
            // The first ten calls that reach selection each print a message and a stack trace,
            // with an extra notice on the tenth. debugCount keeps decreasing after that but
            // nothing more is printed.
            if (debug != null) {
                int remaining = --debugCount;
                if (remaining >= 0) {
                    debug.println(
                        STRINGS[36]);
                    if (remaining == 0) {
                        debug.println(STRINGS[37]);
                    }
                    new Exception(STRINGS[35]).printStackTrace();
                }
            }
            Exception failure = null;
            // The pending service from getInstance is tried first, with any SPI already made for
            // it, then the remaining services from the shared iterator.
            while ((lazyService != null) || (lazyIterator.hasNext())) {
                Provider.Service service;
                CipherSpi cipherSpi;
                if (lazyService != null) {
                    service = lazyService;
                    cipherSpi = lazySpi;
                    lazyService = null;
                    lazySpi = null;
                } else {
                    service = lazyIterator.next();
                    cipherSpi = null;
                }
                if (JceSecurity.canUseProvider(service.getProvider())) {
                    TransformEntry entry = findTransform(service, lazyTransforms);
                    if ((entry != null)
                        && (entry.supports(service) != NOT_SUPPORTED)) {
                        try {
                            if (cipherSpi == null) {
                                Object instance = service.newInstance(null);
                                if ((instance instanceof CipherSpi)) {
                                    cipherSpi = (CipherSpi) instance;
                                } else {
                                    // A service whose instance is not a CipherSpi is skipped.
                                    continue;
                                }
                            }
                            entry.applySpi(cipherSpi);
                            // initPolicy runs before spi is published so the permission fields are
                            // ready for init checks. If it throws, the candidate is dropped like
                            // any other failure.
                            initPolicy();
                            spi = cipherSpi;
                            provider = service.getProvider();
                            // Clearing the lazy state marks the object as bound.
                            lazyService = null;
                            lazyIterator = null;
                            lazyTransforms = null;
                            return;
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                }
            }
            // Once every candidate is exhausted, a ProviderException is thrown, with the last
            // exception seen as its cause if there was one.
            ProviderException exception = new ProviderException(
                STRINGS[38]);
            if (failure != null) {
                exception.initCause(failure);
            }
            throw exception;
        }
    }

    /**
     * Runs the policy check that matches initType, then the SPI's engineInit. INIT_CERT behaves
     * like INIT_KEY because the certificate's public key arrives as key.
     */
    private void initSpi(CipherSpi spi,
                         int initType,
                         int opmode,
                         Key key,
                         AlgorithmParameterSpec spec,
                         AlgorithmParameters parameters,
                         SecureRandom random) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        switch (initType) {
            case INIT_KEY:
                checkKey(spi, key);
                spi.engineInit(opmode, key, random);
                break;
            case INIT_SPEC:
                checkKeySpec(spi, key, spec);
                spi.engineInit(opmode, key, spec, random);
                break;
            case INIT_PARAMS:
                checkKeyParams(spi, key, parameters);
                spi.engineInit(opmode, key, parameters, random);
                break;
            case INIT_CERT:
                checkKey(spi, key);
                spi.engineInit(opmode, key, random);
                break;
            default:
                throw new AssertionError(STRINGS[17] + initType);
        }
    }

    /**
     * A bound object just initializes its SPI. A pending object tries candidates as ensureSpi
     * does, but also requires service.supportsParameter(key) and a successful check and
     * engineInit. A failed call consumes the candidates it tried, so a retry sees only services
     * the iterator has not yet returned.
     */
    private void chooseAndInit(int initType,
                               int opmode,
                               Key key,
                               AlgorithmParameterSpec spec,
                               AlgorithmParameters parameters,
                               SecureRandom random) throws
        InvalidKeyException, InvalidAlgorithmParameterException {

        synchronized (lock) {
            if (spi != null) {
                initSpi(spi, initType, opmode, key, spec, parameters, random);
                return;
            }
            Exception failure = null;
            while ((lazyService != null) || (lazyIterator.hasNext())) {
                Provider.Service service;
                CipherSpi cipherSpi;
                if (lazyService != null) {
                    service = lazyService;
                    cipherSpi = lazySpi;
                    lazyService = null;
                    lazySpi = null;
                } else {
                    service = lazyIterator.next();
                    cipherSpi = null;
                }
                if ((service.supportsParameter(key))
                    && (JceSecurity.canUseProvider(service.getProvider()))) {
                    TransformEntry entry = findTransform(service, lazyTransforms);
                    if ((entry != null)
                        && (entry.supports(service) != NOT_SUPPORTED)) {
                        try {
                            if (cipherSpi == null) {
                                cipherSpi = (CipherSpi) service.newInstance(null);
                            }
                            entry.applySpi(cipherSpi);
                            initPolicy();
                            initSpi(cipherSpi, initType, opmode, key, spec, parameters, random);

                            // provider and spi are stored only after engineInit succeeds, so a
                            // candidate that throws leaves the object pending.
                            provider = service.getProvider();
                            spi = cipherSpi;
                            lazyService = null;
                            lazyIterator = null;
                            lazyTransforms = null;
                            return;
                        } catch (Exception e) {
                            // Unlike ensureSpi, the first failure is kept, so the error reported
                            // comes from the most preferred candidate that threw.
                            if (failure == null) {
                                failure = e;
                            }
                        }
                    }
                }
            }
            // Checked exceptions the caller can already handle are rethrown as they are, then any
            // RuntimeException.
            if ((failure instanceof InvalidKeyException)) {
                throw ((InvalidKeyException) failure);
            }
            if ((failure instanceof InvalidAlgorithmParameterException)) {
                throw ((InvalidAlgorithmParameterException) failure);
            }
            if ((failure instanceof RuntimeException)) {
                throw ((RuntimeException) failure);
            }
            // In any other case, including when no service accepted the key and nothing threw, an
            // InvalidKeyException names the key's class, or STRINGS[33] for a null key.
            String keyType = key != null ? key.getClass().getName() : STRINGS[33];

            throw new InvalidKeyException(STRINGS[34] + keyType,
                failure);
        }
    }

    /**
     * Forces provider selection, so a pending cipher is bound here without a key.
     */
    public final Provider getProvider() {
        ensureSpi();
        return provider;
    }

    /**
     * Returns the transformation string exactly as given, without binding.
     */
    public final String getAlgorithm() {
        return transformation;
    }

    public final int getBlockSize() {
        ensureSpi();
        return spi.engineGetBlockSize();
    }

    public final int getOutputSize(int inputLen) {
        // NullCipher instances skip the init requirement; a negative length is rejected before
        // binding.
        if ((!initialized) && (!(this instanceof NullCipher))) {
            throw new IllegalStateException(STRINGS[2]);
        }

        if (inputLen < 0) {
            throw new IllegalArgumentException(STRINGS[1]);
        }

        ensureSpi();
        return spi.engineGetOutputSize(inputLen);
    }

    public final byte[] getIV() {
        ensureSpi();
        return spi.engineGetIV();
    }

    public final AlgorithmParameters getParameters() {
        ensureSpi();
        return spi.engineGetParameters();
    }

    public final ExemptionMechanism getExemptionMechanism() {
        ensureSpi();
        return exemptionMechanism;
    }

    /**
     * Skipped under the all-permission instance. Otherwise the SPI's current parameters, read
     * before the coming engineInit, are converted by toSpec and checked together with the key.
     */
    private void checkKey(CipherSpi cipherSpi, Key key) throws
        InvalidKeyException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {
            return;
        }

        AlgorithmParameterSpec spec;
        try {
            spec = toSpec(cipherSpi
                .engineGetParameters());
        } catch (InvalidParameterSpecException e) {
            throw new InvalidKeyException(STRINGS[12]);
        }
        if (!isAllowed(cipherSpi, key, spec)) {
            throw new InvalidKeyException(STRINGS[11]);
        }
    }

    /**
     * Checks the key alone first, then with the caller's spec when one is given. A key failure is
     * an InvalidKeyException and a spec failure is an InvalidAlgorithmParameterException.
     */
    private void checkKeySpec(CipherSpi cipherSpi, Key key, AlgorithmParameterSpec spec) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {

            return;
        }

        if (!isAllowed(cipherSpi, key, null)) {
            throw new InvalidKeyException(STRINGS[22]);
        }

        if ((spec != null)
            && (!isAllowed(cipherSpi, key, spec))) {
            throw new InvalidAlgorithmParameterException(STRINGS[21]);
        }
    }

    /**
     * Parameters of an algorithm toSpec does not know give a null spec, which reduces this to the
     * key-only check.
     */
    private void checkKeyParams(CipherSpi cipherSpi, Key key, AlgorithmParameters params) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {
            return;
        }

        AlgorithmParameterSpec spec = null;
        try {
            spec = toSpec(params);
        } catch (InvalidParameterSpecException e) {
            throw new InvalidAlgorithmParameterException(
                STRINGS[10]);
        }

        checkKeySpec(cipherSpi, key, spec);
    }

    /**
     * Builds a CryptoPermission from algorithmName, the key size the SPI reports, the spec and the
     * exemption mechanism name, and asks cryptoPerm whether it implies it. If an exemption
     * mechanism object exists, it must also allow the key, and an ExemptionMechanismException
     * counts as not allowed.
     */
    private boolean isAllowed(CipherSpi cipherSpi, Key key, AlgorithmParameterSpec spec) throws
        InvalidKeyException {
        String mechanism = cryptoPerm.getExemptionMechanism();
        int keySize = cipherSpi.engineGetKeySize(key);
        String algorithm = algorithmName();
        CryptoPermission permission = new CryptoPermission(algorithm,
            keySize, spec, mechanism);
        if (!cryptoPerm.implies(permission)) {
            if (debug != null) {
                debug.println(STRINGS[28]);
                debug.println(
                    STRINGS[25] + cryptoPerm);
                debug.println(STRINGS[23] + permission);
            }
            return false;
        }
        if (exemptionMechanism == null) {
            return true;
        }

        try {
            if (exemptionMechanism.isCryptoAllowed(key)) {
                return true;
            }
            if (debug != null) {
                debug.println(exemptionMechanism.getName() + STRINGS[27]);
            }
            return false;
        } catch (ExemptionMechanismException e) {
            if (debug != null) {
                debug.println(STRINGS[26]
                    + exemptionMechanism.getName() + STRINGS[24]);
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Accepts only ENCRYPT_MODE through UNWRAP_MODE, that is 1 to 4.
     */
    private static void checkOpmode(int opmode) {
        if ((opmode < ENCRYPT_MODE) || (opmode > UNWRAP_MODE)) {
            throw new InvalidParameterException(STRINGS[39]);
        }
    }

    /**
     * Each short init overload supplies JCAUtil's default SecureRandom and delegates.
     */
    public final void init(int opmode, Key key) throws
        InvalidKeyException {
        init(opmode, key, JCAUtil.getDefSecureRandom());
    }

    public final void init(int opmode, Key key, SecureRandom random) throws
        InvalidKeyException {
        // initialized is cleared before any check, so an init that throws leaves the cipher
        // unusable even after an earlier successful init; opmode changes only on success.
        initialized = false;
        checkOpmode(opmode);

        if (spi != null) {
            checkKey(spi, key);
            spi.engineInit(opmode, key, random);
        } else {
            try {
                chooseAndInit(INIT_KEY, opmode, key, null, null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }
        initialized = true;
        this.opmode = opmode;
    }

    public final void init(int opmode, Key key, AlgorithmParameterSpec params) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        init(opmode, key, params, JCAUtil.getDefSecureRandom());
    }

    public final void init(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        initialized = false;
        checkOpmode(opmode);

        if (spi != null) {
            checkKeySpec(spi, key, params);
            spi.engineInit(opmode, key, params, random);
        } else {
            chooseAndInit(INIT_SPEC, opmode, key, params, null, random);
        }

        initialized = true;
        this.opmode = opmode;
    }

    public final void init(int opmode, Key key, AlgorithmParameters params) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        init(opmode, key, params, JCAUtil.getDefSecureRandom());
    }

    public final void init(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        initialized = false;
        checkOpmode(opmode);

        if (spi != null) {
            checkKeyParams(spi, key, params);
            spi.engineInit(opmode, key, params, random);
        } else {
            chooseAndInit(INIT_PARAMS, opmode, key, null, params, random);
        }

        initialized = true;
        this.opmode = opmode;
    }

    public final void init(int opmode, Certificate certificate) throws
        InvalidKeyException {
        init(opmode, certificate, JCAUtil.getDefSecureRandom());
    }

    public final void init(int opmode, Certificate certificate, SecureRandom random) throws
        InvalidKeyException {
        initialized = false;
        checkOpmode(opmode);

        // For an X.509 certificate whose key usage extension is critical, ENCRYPT_MODE needs bit 3
        // and WRAP_MODE needs bit 2 of getKeyUsage (dataEncipherment and keyEncipherment in X.509
        // order). A missing or too-short array, a non-critical extension, or any other opmode
        // skips the test.
        if ((certificate instanceof X509Certificate)) {
            X509Certificate cert = (X509Certificate) certificate;
            Set<String> criticalExtensions = cert.getCriticalExtensionOIDs();
            if ((criticalExtensions != null)
                && (!criticalExtensions.isEmpty())
                && (criticalExtensions.contains(KEY_USAGE_OID))) {
                boolean[] keyUsage = cert.getKeyUsage();
                if ((keyUsage != null)
                    && (((opmode == ENCRYPT_MODE) && (keyUsage.length > 3) && (!keyUsage[3])) || ((opmode == WRAP_MODE) && (keyUsage.length > 2) && (!keyUsage[2])))) {
                    throw new InvalidKeyException(
                        STRINGS[9]);
                }
            }
        }

        // A null certificate passes a null key on to the checks and the SPI.
        PublicKey publicKey = certificate == null ? null : certificate.getPublicKey();
        if (spi != null) {
            checkKey(spi, publicKey);
            spi.engineInit(opmode, publicKey, random);
        } else {
            try {
                chooseAndInit(INIT_CERT, opmode, publicKey, null, null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        initialized = true;
        this.opmode = opmode;
    }

    /**
     * update and doFinal accept only ENCRYPT_MODE or DECRYPT_MODE; NullCipher bypasses both
     * checks.
     */
    private void checkInitialized() {
        if (!(this instanceof NullCipher)) {
            if (!initialized) {
                throw new IllegalStateException(STRINGS[2]);
            }

            if ((opmode != ENCRYPT_MODE) && (opmode != DECRYPT_MODE)) {
                throw new IllegalStateException(STRINGS[3]);
            }
        }
    }

    /**
     * Compares inputLen with input.length - inputOffset instead of adding offset and length, so
     * the arithmetic cannot overflow. For a 10-byte array, offset 8 with length 3 gives 3 > 2 and
     * is invalid; offset 1 with Integer.MAX_VALUE gives 2147483647 > 9 and is invalid.
     */
    private boolean invalidRange(byte[] input, int inputOffset, int inputLen) {
        if ((input == null) || (inputOffset < 0)
            || (inputLen > input.length - inputOffset)
            || (inputLen < 0) || (input.length - inputOffset < 0)) {
            return true;
        }

        return false;
    }

    public final byte[] update(byte[] input) {
        checkInitialized();

        if (input == null) {
            throw new IllegalArgumentException(STRINGS[8]);
        }

        ensureSpi();
        // An empty array returns null without calling the SPI; ensureSpi has still run.
        if (input.length == 0) {
            return null;
        }
        return spi.engineUpdate(input, 0, input.length);
    }

    public final byte[] update(byte[] input, int inputOffset, int inputLen) {
        checkInitialized();

        if (invalidRange(input, inputOffset, inputLen)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        if (inputLen == 0) {
            return null;
        }
        return spi.engineUpdate(input, inputOffset, inputLen);
    }

    public final int update(byte[] input, int inputOffset, int inputLen, byte[] output) throws
        ShortBufferException {
        checkInitialized();

        if (invalidRange(input, inputOffset, inputLen)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        // Output is written from index 0, and an empty input returns 0 without calling the SPI.
        if (inputLen == 0) {
            return 0;
        }
        return spi.engineUpdate(input, inputOffset, inputLen, output, 0);
    }

    public final int update(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws
        ShortBufferException {
        checkInitialized();

        if ((invalidRange(input, inputOffset, inputLen)) || (outputOffset < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        if (inputLen == 0) {
            return 0;
        }
        return spi.engineUpdate(input, inputOffset, inputLen, output, outputOffset);
    }

    public final int update(ByteBuffer input, ByteBuffer output) throws
        ShortBufferException {
        checkInitialized();

        // Null buffers, the same buffer as both input and output, and a read-only output are all
        // rejected before binding.
        if ((input == null) || (output == null)) {
            throw new IllegalArgumentException(STRINGS[20]);
        }

        if (input == output) {
            throw new IllegalArgumentException(STRINGS[19]);
        }

        if (output.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }

        ensureSpi();
        return spi.engineUpdate(input, output);
    }

    public final byte[] doFinal() throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        ensureSpi();
        // Finishes with no further input by passing a null array and a zero length.
        return spi.engineDoFinal(null, 0, 0);
    }

    public final int doFinal(byte[] output, int outputOffset) throws
        IllegalBlockSizeException, ShortBufferException, BadPaddingException {
        checkInitialized();

        if ((output == null) || (outputOffset < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(null, 0, 0, output, outputOffset);
    }

    public final byte[] doFinal(byte[] input) throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (input == null) {
            throw new IllegalArgumentException(STRINGS[8]);
        }

        // Unlike update, an empty input still reaches engineDoFinal, so finalization still
        // happens.
        ensureSpi();
        return spi.engineDoFinal(input, 0, input.length);
    }

    public final byte[] doFinal(byte[] input, int inputOffset, int inputLen) throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (invalidRange(input, inputOffset, inputLen)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(input, inputOffset, inputLen);
    }

    public final int doFinal(byte[] input, int inputOffset, int inputLen, byte[] output) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (invalidRange(input, inputOffset, inputLen)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(input, inputOffset, inputLen, output, 0);
    }

    public final int doFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if ((invalidRange(input, inputOffset, inputLen)) || (outputOffset < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(input, inputOffset, inputLen, output, outputOffset);
    }

    public final int doFinal(ByteBuffer input, ByteBuffer output) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if ((input == null) || (output == null)) {
            throw new IllegalArgumentException(STRINGS[20]);
        }

        if (input == output) {
            throw new IllegalArgumentException(STRINGS[19]);
        }

        if (output.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }

        ensureSpi();
        return spi.engineDoFinal(input, output);
    }

    public final byte[] wrap(Key key) throws
        IllegalBlockSizeException, InvalidKeyException {
        // wrap requires WRAP_MODE and unwrap requires UNWRAP_MODE; NullCipher skips both state
        // checks.
        if (!(this instanceof NullCipher)) {
            if (!initialized) {
                throw new IllegalStateException(STRINGS[2]);
            }

            if (opmode != WRAP_MODE) {
                throw new IllegalStateException(STRINGS[7]);
            }
        }

        ensureSpi();
        return spi.engineWrap(key);
    }

    public final Key unwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType) throws
        InvalidKeyException, NoSuchAlgorithmException {
        if (!(this instanceof NullCipher)) {
            if (!initialized) {
                throw new IllegalStateException(STRINGS[2]);
            }

            if (opmode != UNWRAP_MODE) {
                throw new IllegalStateException(
                    STRINGS[42]);
            }
        }

        // wrappedKeyType must be one of the three key type constants, and this is checked before
        // binding.
        if ((wrappedKeyType != SECRET_KEY) && (wrappedKeyType != PRIVATE_KEY) && (wrappedKeyType != PUBLIC_KEY)) {
            throw new InvalidParameterException(
                STRINGS[41]);
        }

        ensureSpi();
        return spi.engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
    }

    /**
     * Maps parameters to a spec class by upper-cased algorithm: two exact names (STRINGS[43],
     * STRINGS[46]) map to RC2ParameterSpec and RC5ParameterSpec, then two prefixes (STRINGS[45],
     * STRINGS[44]) map to PBEParameterSpec and IvParameterSpec, tried in that order. Any other
     * algorithm, or null parameters, gives null, so the checks run without a spec.
     */
    private AlgorithmParameterSpec toSpec(AlgorithmParameters params) throws
        InvalidParameterSpecException {
        if (params == null) {
            return null;
        }

        String algorithm = params.getAlgorithm().toUpperCase(Locale.ENGLISH);
        if (algorithm.equalsIgnoreCase(STRINGS[43])) {
            return params.getParameterSpec(RC2ParameterSpec.class);
        }

        if (algorithm.equalsIgnoreCase(STRINGS[46])) {
            return params.getParameterSpec(RC5ParameterSpec.class);
        }

        if (algorithm.startsWith(STRINGS[45])) {
            return params.getParameterSpec(PBEParameterSpec.class);
        }

        if (algorithm.startsWith(STRINGS[44])) {
            return params.getParameterSpec(IvParameterSpec.class);
        }

        return null;
    }

    /**
     * The whole transformation is validated, but only its first part picks the permission: "A/M/P"
     * asks for the permission of "A", while "A/M" throws NoSuchAlgorithmException.
     */
    private static CryptoPermission getCryptoPermission(String transformation) throws
        NullPointerException, NoSuchAlgorithmException {
        if (transformation == null) {
            throw new NullPointerException();
        }
        String[] parts = parseTransform(transformation);

        return JceSecurityManager.INSTANCE.getCryptoPermission(parts[0]);
    }

    /**
     * Both public queries go through getCryptoPermission, so a null transformation throws
     * NullPointerException.
     */
    public static final int getMaxAllowedKeyLength(String transformation) throws
        NoSuchAlgorithmException {
        return getCryptoPermission(transformation).getMaxKeySize();
    }

    public static final AlgorithmParameterSpec getMaxAllowedParameterSpec(String transformation) throws
        NoSuchAlgorithmException {
        return getCryptoPermission(transformation).getAlgorithmParameterSpec();
    }

    /**
     * Returns a fresh char array from encoded after the single-character step; decodeString then
     * changes that array in place.
     */
    private static char[] decodeChars(String encoded) {
        char[] chars = encoded.toCharArray();
        decodeChars(chars);
        return chars;
    }

    // single-character constants get an extra mask on their only character
    private static char[] decodeChars(char[] chars) {
        if (chars.length >= 2)
            return chars;
        chars[0] = (char) (chars[0] ^ 0x4E);
        return chars;
    }

    // restores an obfuscated string constant by XOR with a five-value key cycle
    private static String decodeString(char[] chars) {
        // The key at index i is chosen by i % 5 from 14, 20, 46, 7, 78; for example, index 7 gives
        // 7 % 5 = 2, key 46. XOR is its own inverse, so applying the same cycle twice restores the
        // input. The array is changed in place and the interned String is returned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * One lookup candidate. name is the provider lookup name, upperSuffix is matched against
     * service algorithm names, and mode and padding are what applySpi must still set on an SPI
     * found under that name.
     */
    private static class TransformEntry {

        final String name;

        final String upperSuffix;
        final String mode;
        final String padding;
        /**
         * Shared by all entries and threads, and grows with each distinct attribute value seen.
         */
        private static final Map<String, Pattern> patternCache;
        private static final String[] ATTRIBUTE_NAMES;

        TransformEntry(String algorithm, String suffix, String mode, String padding) {
            name = (algorithm + suffix);
            upperSuffix = suffix.toUpperCase(Locale.ENGLISH);
            this.mode = mode;
            this.padding = padding;
        }

        /**
         * Mode is set before padding. Either call can throw, and callers treat that as this
         * candidate failing.
         */
        void applySpi(CipherSpi cipherSpi) throws
            NoSuchAlgorithmException, NoSuchPaddingException {
            if (mode != null) {
                cipherSpi.engineSetMode(mode);
            }
            if (padding != null) {
                cipherSpi.engineSetPadding(padding);
            }
        }

        /**
         * Math.min makes the weaker level win: mode SUPPORTED with padding MAYBE_SUPPORTED gives
         * MAYBE_SUPPORTED. A rejected mode returns at once without looking at padding.
         */
        int supports(Provider.Service service) {
            int modeLevel = modeSupport(service);
            if (modeLevel == NOT_SUPPORTED) {
                return modeLevel;
            }
            int paddingLevel = paddingSupport(service);

            return Math.min(modeLevel, paddingLevel);
        }

        int modeSupport(Provider.Service service) {
            // modeSupport reads ATTRIBUTE_NAMES[1] and paddingSupport reads ATTRIBUTE_NAMES[0].
            return supportLevel(service, ATTRIBUTE_NAMES[1], mode);
        }

        int paddingSupport(Provider.Service service) {
            return supportLevel(service, ATTRIBUTE_NAMES[0], padding);
        }

        /**
         * Nothing to set counts as SUPPORTED, and a service without the attribute is
         * MAYBE_SUPPORTED and must be tried. Otherwise the attribute text is used as a regular
         * expression against the value.
         */
        private static int supportLevel(Provider.Service service, String attributeName, String value) {
            if (value == null) {
                return SUPPORTED;
            }
            String supported = service.getAttribute(attributeName);
            if (supported == null) {
                return MAYBE_SUPPORTED;
            }
            return matches(supported, value) ? SUPPORTED : NOT_SUPPORTED;
        }

        /**
         * The value is upper-cased before matching while the pattern is used as written, so the
         * attribute must match upper-case text. Concurrent cache misses may compile the same
         * pattern twice, and the later put stores an equivalent one.
         */
        private static boolean matches(String regex, String value) {
            Pattern pattern = patternCache.get(regex);
            if (pattern == null) {
                pattern = Pattern.compile(regex);
                patternCache.put(regex, pattern);
            }
            return pattern.matcher(value.toUpperCase(Locale.ENGLISH)).matches();
        }

        // restores an obfuscated attribute name by XOR with this class's five-value key cycle
        private static String decodeAttribute(char[] chars) {
            // Same in-place XOR scheme as decodeString but with the keys 50, 44, 20, 125, 45; for
            // example, index 8 gives 8 % 5 = 3, key 125.
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 50;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 125;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            return new String(chars).intern();
        }

        static {
            // ATTRIBUTE_NAMES is filled here, when the class initializes, so it is ready before
            // any supportLevel call; the cache is a synchronized HashMap.
            String[] attributeNames = new String[2];

            attributeNames[0] = decodeAttribute("aYd\015B@Xq\031}SHp\024CU_".toCharArray());

            attributeNames[1] = decodeAttribute("aYd\015B@Xq\031`]Hq\016".toCharArray());
            ATTRIBUTE_NAMES = attributeNames;
            patternCache = Collections.synchronizedMap(new HashMap<>());
        }
    }

    /**
     * Fills every string constant through decodeChars and decodeString. STRINGS is assigned before
     * debug is created because Debug.getInstance takes STRINGS[29].
     */
    static
    {
        ALIAS_1 = decodeString(decodeChars("ZFgW\002KPkT"));
        ALIAS_2 = decodeString(decodeChars("JQ}4"));
        ALIAS_3 = decodeString(decodeChars("ZPkF"));
        ALIAS_4 = decodeString(decodeChars("JQ}B\012K"));
        KEY_USAGE_OID = decodeString(decodeChars("<:\033)|7:\0372"));
        ALIAS_5 = decodeString(decodeChars("=PkT"));
        ALIAS_6 = decodeString(decodeChars("\\Go"));
        // 47 slots, indexes 0 to 46, each filled below; the rest of the class refers to them only
        // by index.
        String[] strings = new String[47];

        strings[0] = decodeString(decodeChars("GzXf\"gp\016n ~aZ'!|4Ar:~aZ'<ozIb"));
        strings[1] = decodeString(decodeChars("@qIf:gbK''`d[snbq@`:f"));
        strings[2] = decodeString(decodeChars("M}^o+|4Ff=.zAsnlqKingzGs'oxGt+j"));
        strings[3] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4Ki-|m^snaf\016c+mfWw:.yAc+"));
        strings[4] = decodeString(decodeChars("Ky^s7.uB`!|}Zo#.}@':|u@t(afCf:g{@=n"));
        strings[5] = decodeString(decodeChars("ZfOi=h{\\j/z}Aingg\016i;bx"));
        strings[6] = decodeString(decodeChars("CuBa!|yKcnzfOi=h{\\j/z}Ait."));
        strings[7] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4Yu/~4Ch*k"));
        strings[8] = decodeString(decodeChars("Gz^r:.}]' {xB"));
        strings[9] = decodeString(decodeChars("Mq\\s'h}Mf:k4Eb7.a]f)k4Hh<l}Jtnz|GtnadKu/z}Ai"));
        strings[10] = decodeString(decodeChars("^u\\f#k`Ku=.wOi a`\016e+.wAi8kfZb*.`A'/.g^b-grGd/z}Ai"));
        strings[11] = decodeString(decodeChars("EqW'=gnK'!|4Jb(oaBsn~u\\f#k`Ku=.qVd+kp\016s&k4Mu7~`A'>axGd7"));
        strings[12] = decodeString(decodeChars("JqHf;b`\016w/|uCb:kf]'-oz@h:.vK'-azXb<zqJ':a4O'=~qMn(gwOs'az"));
        strings[13] = decodeString(decodeChars("^fAq'jq\\''}4@r\"b4Aunky^s7"));
        strings[14] = decodeString(decodeChars("^fAq'jq\\' a`\016n }`Ok\"kp\024'"));
        strings[15] = decodeString(decodeChars("OxIh<g`FjnhfAjnzfOi=h{\\j/z}Ait."));
        strings[16] = decodeString(decodeChars("OxIh<g`Fjn`uCb*.vW'\001GP\024'"));
        strings[17] = decodeString(decodeChars("[zEi!yz\016n g`\016s7~q\024'"));
        strings[18] = decodeString(decodeChars("!;"));
        strings[19] = decodeString(decodeChars("Gz^r:.u@cnaaZw;z4Cr=z4Lbnj}Ha+|q@snlaHa+|g"));
        strings[20] = decodeString(decodeChars("Gz^r:.{\\'!{`^r:.v[a(kf\016n=.z[k\""));
        strings[21] = decodeString(decodeChars("^u\\f#k`Ku=.qVd+kp\016s&k4Mu7~`A'>axGd7"));
        strings[22] = decodeString(decodeChars("EqW'=gnK'+vwKb*}4Zo+.w\\~>z{\016w!b}M~"));
        strings[23] = decodeString(decodeChars("\\q_r+}`Kct."));
        strings[24] = decodeString(decodeChars(".wAr\"j4@h:.vK'-fqMl+j"));
        strings[25] = decodeString(decodeChars("OxBh9kp\024'"));
        strings[26] = decodeString(decodeChars("KlKj>z}AincqMo/`}]jn"));
        strings[27] = decodeString(decodeChars(".|Otn`{Z',kq@'/~dBn+j4Zhnz|K'%km"));
        strings[28] = decodeString(decodeChars("MfWw:a4^h\"gwW'<kr[t+j4Zo+.\177K~naf\016w/|uCb:kf]"));
        strings[29] = decodeString(decodeChars("M}^o+|"));
        strings[30] = decodeString(decodeChars("^fAq'jq\\'-aaBcn`{Z',k4Xb<grGb*44"));
        strings[31] = decodeString(decodeChars("^uJc'`s\016i!z4]r>~{\\s+j.\016"));
        strings[32] = decodeString(decodeChars("@{\016t;m|\016f\"i{\\n:fy\016n .d\\h8gpKut."));
        strings[33] = decodeString(decodeChars("`aBk"));
        strings[34] = decodeString(decodeChars("@{\016n }`Ok\"kp\016w<abGc+|4]r>~{\\s=.\177K~n"));
        strings[35] = decodeString(decodeChars("]`Od%.`\\f-k4Aanz|K'-oxB"));
        strings[36] = decodeString(decodeChars("O4Cb:f{J'9og\016d/bxKcnlqHh<k4Gi'z/\016k/tm\016w<abGc+|4]b\"kwZn!`4Ki*}4Fb<k"));
        strings[37] = decodeString(decodeChars("BuZb<.cOu gzItnar\016s&gg\016l'`p\016f<k4]r>~fKt=kp"));
        strings[38] = decodeString(decodeChars("@{\016w<abGc+|4Mh;bp\016d<kuZbno4mn>fq\\T>g"));
        strings[39] = decodeString(decodeChars("AdKu/z}Ainc{Jbnca]snlq\0166nz{\0163"));
        strings[40] = decodeString(decodeChars("@{\016w<abGc+|4]r>~{\\s=.`FbnzfOi=h{\\j/z}Ait."));
        strings[41] = decodeString(decodeChars("EqW':wdK'#{gZ',k4~R\014B]mX\005KM\002'\036\\]xF\032KKeB\027.{\\'\035KW|B\032Q_k^"));
        strings[42] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4[i9|u^'#apK"));
        strings[43] = decodeString(decodeChars("\\W\034"));
        strings[44] = decodeString(decodeChars("JQ}"));
        strings[45] = decodeString(decodeChars("^Vk"));
        strings[46] = decodeString(decodeChars("\\W\033"));
        STRINGS = strings;
        debug = Debug.getInstance(decodeString(decodeChars("dwO")), STRINGS[29]);

        // Limits ensureSpi's debug stack traces to the first ten selections.
        debugCount = 10;
    }
}
