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

public class Cipher {

    private static final Debug debug;

    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;
    public static final int WRAP_MODE = 3;
    public static final int UNWRAP_MODE = 4;
    public static final int PUBLIC_KEY = 1;
    public static final int PRIVATE_KEY = 2;
    public static final int SECRET_KEY = 3;

    private Provider provider;
    private CipherSpi spi;
    private String transformation;
    private CryptoPermission cryptoPerm;
    private ExemptionMechanism exemptionMechanism;
    private boolean initialized = false;
    private int opmode = 0;
    private static final String KEY_USAGE_OID;
    private CipherSpi lazySpi;
    private Provider.Service lazyService;
    private Iterator lazyIterator;
    private List lazyTransforms;
    private final Object lock;
    private static final String ALIAS_5;
    private static final String ALIAS_1;
    private static final String ALIAS_2;
    private static final String ALIAS_4;
    private static final String ALIAS_3;
    private static final String ALIAS_6;
    private static final String[] STRINGS;
    private static final int NOT_SUPPORTED = 0;
    private static final int MAYBE_SUPPORTED = 1;
    private static final int SUPPORTED = 2;
    private static int debugCount;
    private static final int INIT_KEY = 1;
    private static final int INIT_SPEC = 2;
    private static final int INIT_PARAMS = 3;
    private static final int INIT_CERT = 4;

    protected Cipher(CipherSpi spi, Provider provider, String transformation) {
        super();

        if (!JceSecurityManager.INSTANCE.isCallerTrusted(provider)) {
            throw new NullPointerException();
        }

        this.spi = spi;
        this.provider = provider;
        this.transformation = transformation;
        this.cryptoPerm = CryptoAllPermission.INSTANCE;
        this.lock = null;
    }

    Cipher(CipherSpi paramCipherSpi, String paramString) {
        spi = paramCipherSpi;
        transformation = paramString;
        cryptoPerm = CryptoAllPermission.INSTANCE;
        lock = null;
    }

    private Cipher(CipherSpi spi, Provider.Service paramService, Iterator iterator, String paramString, List paramList) {
        lazySpi = spi;
        lazyService = paramService;
        lazyIterator = iterator;
        lazyTransforms = paramList;
        transformation = paramString;
        lock = new Object();
    }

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
                } catch (Exception localException) {}
            }
        }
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

    private static String[] parseTransform(String paramString) throws
        NoSuchAlgorithmException {
        if (paramString == null) {
            throw new NoSuchAlgorithmException(STRINGS[5]);
        }
        String[] arrayOfString = new String[3];
        int i = 0;
        StringTokenizer localStringTokenizer = new StringTokenizer(paramString, "/");
        try {
            while (localStringTokenizer.hasMoreTokens() && (i < 3)) {
                arrayOfString[(i++)] = localStringTokenizer.nextToken().trim();
            }
            if ((i == 0) || (i == 2) || (localStringTokenizer.hasMoreTokens())) {
                throw new NoSuchAlgorithmException(STRINGS[6] + paramString);
            }
        } catch (NoSuchElementException localNoSuchElementException) {
            throw new NoSuchAlgorithmException(STRINGS[6] + paramString);
        }
        if ((arrayOfString[0] == null) || (arrayOfString[0].length() == 0)) {
            throw new NoSuchAlgorithmException(STRINGS[4] + paramString);
        }
        return arrayOfString;
    }

    private static List buildTransforms(String paramString) throws
        NoSuchAlgorithmException {
        String[] arrayOfString = parseTransform(paramString);
        String str1 = arrayOfString[0];
        String str2 = arrayOfString[1];
        String str3 = arrayOfString[2];

        if ((str2 != null) && (str2.length() == 0)) {
            str2 = null;
        }
        if ((str3 != null) && (str3.length() == 0)) {
            str3 = null;
        }
        if ((str2 == null) && (str3 == null)) {
            return Collections.singletonList(new TransformEntry(str1, "", null, null));
        }
        ArrayList localArrayList = new ArrayList(4);

        localArrayList.add(new TransformEntry(str1, "/"
            + str2 + "/" + str3, null, null));
        localArrayList.add(new TransformEntry(str1, "/" + str2, null,
            str3));
        localArrayList.add(new TransformEntry(str1, STRINGS[18] + str3,
            str2, null));
        localArrayList.add(new TransformEntry(str1, "", str2, str3));

        return localArrayList;
    }

    private static TransformEntry findTransform(Provider.Service paramService, List paramList) {
        String str = paramService.getAlgorithm().toUpperCase(Locale.ENGLISH);
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            TransformEntry localTransformEntry = (TransformEntry) localIterator.next();
            if (str.endsWith(localTransformEntry.upperSuffix)) {
                return localTransformEntry;
            }
        }
        return null;
    }

    public static final Cipher getInstance(String paramString) throws
        NoSuchAlgorithmException, NoSuchPaddingException {
        List localList = buildTransforms(paramString);

        ArrayList localArrayList = new ArrayList(localList.size());
        Object localObject;
        for (localObject = localList.iterator(); ((Iterator) localObject)
            .hasNext();) {
            TransformEntry localTransformEntry = (TransformEntry) ((Iterator) localObject)
                .next();

            localArrayList.add(new ServiceId(STRINGS[29], localTransformEntry.name));
        }
        localObject = GetInstance.getServices(localArrayList).iterator();
        Provider.Service localService;
        Exception localException = null;
        while (((Iterator) localObject).hasNext()) {
            localService = (Provider.Service) ((Iterator) localObject).next();
            if (JceSecurity.canUseProvider(localService.getProvider())) {
                TransformEntry localTransformEntry = findTransform(localService, localList);
                if (localTransformEntry != null) {
                    int i = localTransformEntry.supports(localService);
                    // mode and padding are known to be supported, the SPI is created on first use
                    if (i == SUPPORTED) {
                        return new Cipher(null, localService, (Iterator) localObject, paramString, localList);
                    }
                    if (i != NOT_SUPPORTED) {
                        try {
                            CipherSpi localCipherSpi = (CipherSpi) localService.newInstance(null);
                            localTransformEntry.applySpi(localCipherSpi);
                            return new Cipher(localCipherSpi, localService, (Iterator) localObject, paramString, localList);
                        } catch (Exception localException1) {
                            localException = localException1;
                        }
                    }
                }
            }
        }
        throw new NoSuchAlgorithmException(STRINGS[40] + paramString,
            localException);
    }

    public static final Cipher getInstance(String paramString1, String paramString2) throws
        NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        if ((paramString2 == null) || (paramString2.length() == 0)) {
            throw new IllegalArgumentException(STRINGS[13]);
        }

        Provider localProvider = Security.getProvider(paramString2);
        if (localProvider == null) {
            throw new NoSuchProviderException(STRINGS[14] + paramString2);
        }

        return getInstance(paramString1, localProvider);
    }

    public static final Cipher getInstance(String paramString, Provider paramProvider) throws
        NoSuchAlgorithmException, NoSuchPaddingException {
        if (paramProvider == null) {
            throw new IllegalArgumentException(STRINGS[13]);
        }

        Exception localException = null;
        List localList = buildTransforms(paramString);

        String str = null;
        Iterator localIterator = localList.iterator();
        boolean bool = false;
        while (localIterator.hasNext()) {
            TransformEntry localTransformEntry = (TransformEntry) localIterator.next();
            Provider.Service localService = paramProvider.getService(STRINGS[29], localTransformEntry.name);
            if (localService != null) {
                if (!bool) {
                    Exception localException1 = JceSecurity.getVerificationResult(paramProvider);
                    if (localException1 != null) {
                        String str2 = STRINGS[30] + paramProvider.getName();

                        throw new SecurityException(str2, localException1);
                    }
                    bool = true;
                }

                if (NOT_SUPPORTED != localTransformEntry.modeSupport(localService)) {
                    if (NOT_SUPPORTED == localTransformEntry.paddingSupport(localService)) {
                        str = localTransformEntry.padding;
                    } else {
                        try {
                            CipherSpi localCipherSpi = (CipherSpi) localService.newInstance(null);
                            localTransformEntry.applySpi(localCipherSpi);
                            Cipher localCipher = new Cipher(localCipherSpi, paramString);
                            localCipher.provider = localService.getProvider();
                            localCipher.initPolicy();
                            return localCipher;
                        } catch (Exception localException2) {
                            localException = localException2;
                        }
                    }
                }
            }
        }
        if ((localException instanceof NoSuchPaddingException)) {
            throw ((NoSuchPaddingException) localException);
        }
        if (str != null) {
            throw new NoSuchPaddingException(STRINGS[31] + str);
        }

        throw new NoSuchAlgorithmException(STRINGS[32] + paramString,
            localException);
    }

    private void initPolicy() throws NoSuchAlgorithmException {
        if (!JceSecurity.isRestricted()) {
            cryptoPerm = CryptoAllPermission.INSTANCE;
            exemptionMechanism = null;
            return;
        }

        cryptoPerm = null;
        exemptionMechanism = null;
        String str = algorithmName().toUpperCase(Locale.ENGLISH);
        cryptoPerm = getCryptoPermission(str);
        str = cryptoPerm.getExemptionMechanism();
        if (str != null) {
            exemptionMechanism = ExemptionMechanism.getInstance(str);
        }
    }

    void ensureSpi() {
        if (spi != null) {
            return;
        }

        synchronized (lock) {
            if (spi != null) {
                return;
            }
            if (debug != null) {
                int i = --debugCount;
                if (i >= 0) {
                    debug.println(
                        STRINGS[36]);
                    if (i == 0) {
                        debug.println(STRINGS[37]);
                    }
                    new Exception(STRINGS[35]).printStackTrace();
                }
            }
            Exception localException1 = null;
            while ((lazyService != null) || (lazyIterator.hasNext())) {
                Provider.Service localService;
                CipherSpi localCipherSpi;
                if (lazyService != null) {
                    localService = lazyService;
                    localCipherSpi = (CipherSpi) lazySpi;
                    lazyService = null;
                    lazySpi = null;
                } else {
                    localService = (Provider.Service) lazyIterator.next();
                    localCipherSpi = null;
                }
                if (JceSecurity.canUseProvider(localService.getProvider())) {
                    TransformEntry localTransformEntry = findTransform(localService, lazyTransforms);
                    if ((localTransformEntry != null)
                        && (localTransformEntry.supports(localService) != NOT_SUPPORTED)) {
                        try {
                            if (localCipherSpi == null) {
                                Object localObject2 = localService.newInstance(null);
                                if ((localObject2 instanceof CipherSpi)) {
                                    localCipherSpi = (CipherSpi) localObject2;
                                } else {
                                    continue;
                                }
                            }
                            localTransformEntry.applySpi(localCipherSpi);
                            initPolicy();
                            spi = localCipherSpi;
                            provider = localService.getProvider();
                            lazyService = null;
                            lazyIterator = null;
                            lazyTransforms = null;
                            return;
                        } catch (Exception localException2) {
                            localException1 = localException2;
                        }
                    }
                }
            }
            ProviderException localProviderException = new ProviderException(
                STRINGS[38]);
            if (localException1 != null) {
                localProviderException.initCause(localException1);
            }
            throw localProviderException;
        }
    }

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
            Exception localException1 = null;
            while ((lazyService != null) || (lazyIterator.hasNext())) {
                Provider.Service localService;
                CipherSpi localCipherSpi;
                if (lazyService != null) {
                    localService = lazyService;
                    localCipherSpi = (CipherSpi) lazySpi;
                    lazyService = null;
                    lazySpi = null;
                } else {
                    localService = (Provider.Service) lazyIterator.next();
                    localCipherSpi = null;
                }
                if ((localService.supportsParameter(key))
                    && (JceSecurity.canUseProvider(localService.getProvider()))) {
                    TransformEntry localTransformEntry = findTransform(localService, lazyTransforms);
                    if ((localTransformEntry != null)
                        && (localTransformEntry.supports(localService) != NOT_SUPPORTED)) {
                        try {
                            if (localCipherSpi == null) {
                                localCipherSpi = (CipherSpi) localService.newInstance(null);
                            }
                            localTransformEntry.applySpi(localCipherSpi);
                            initPolicy();
                            initSpi(localCipherSpi, initType, opmode, key, spec, parameters, random);

                            provider = localService.getProvider();
                            spi = localCipherSpi;
                            lazyService = null;
                            lazyIterator = null;
                            lazyTransforms = null;
                            return;
                        } catch (Exception localException2) {
                            if (localException1 == null) {
                                localException1 = localException2;
                            }
                        }
                    }
                }
            }
            if ((localException1 instanceof InvalidKeyException)) {
                throw ((InvalidKeyException) localException1);
            }
            if ((localException1 instanceof InvalidAlgorithmParameterException)) {
                throw ((InvalidAlgorithmParameterException) localException1);
            }
            if ((localException1 instanceof RuntimeException)) {
                throw ((RuntimeException) localException1);
            }
            String str = key != null ? key.getClass().getName() : STRINGS[33];

            throw new InvalidKeyException(STRINGS[34] + str,
                localException1);
        }
    }

    public final Provider getProvider() {
        ensureSpi();
        return provider;
    }

    public final String getAlgorithm() {
        return transformation;
    }

    public final int getBlockSize() {
        ensureSpi();
        return spi.engineGetBlockSize();
    }

    public final int getOutputSize(int paramInt) {
        if ((!initialized) && (!(this instanceof NullCipher))) {
            throw new IllegalStateException(STRINGS[2]);
        }

        if (paramInt < 0) {
            throw new IllegalArgumentException(STRINGS[1]);
        }

        ensureSpi();
        return spi.engineGetOutputSize(paramInt);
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

    private void checkKey(CipherSpi paramCipherSpi, Key paramKey) throws
        InvalidKeyException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {
            return;
        }

        AlgorithmParameterSpec localAlgorithmParameterSpec;
        try {
            localAlgorithmParameterSpec = toSpec(paramCipherSpi
                .engineGetParameters());
        } catch (InvalidParameterSpecException localInvalidParameterSpecException) {
            throw new InvalidKeyException(STRINGS[12]);
        }
        if (!isAllowed(paramCipherSpi, paramKey, localAlgorithmParameterSpec)) {
            throw new InvalidKeyException(STRINGS[11]);
        }
    }

    private void checkKeySpec(CipherSpi paramCipherSpi, Key paramKey, AlgorithmParameterSpec paramAlgorithmParameterSpec) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {

            return;
        }

        if (!isAllowed(paramCipherSpi, paramKey, null)) {
            throw new InvalidKeyException(STRINGS[22]);
        }

        if ((paramAlgorithmParameterSpec != null)
            && (!isAllowed(paramCipherSpi, paramKey, paramAlgorithmParameterSpec))) {
            throw new InvalidAlgorithmParameterException(STRINGS[21]);
        }
    }

    private void checkKeyParams(CipherSpi paramCipherSpi, Key paramKey, AlgorithmParameters paramAlgorithmParameters) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        if (cryptoPerm == CryptoAllPermission.INSTANCE) {
            return;
        }

        Object localObject = null;
        try {
            localObject = toSpec(paramAlgorithmParameters);
        } catch (InvalidParameterSpecException localInvalidParameterSpecException) {
            throw new InvalidAlgorithmParameterException(
                STRINGS[10]);
        }

        checkKeySpec(paramCipherSpi, paramKey, (AlgorithmParameterSpec) localObject);
    }

    private boolean isAllowed(CipherSpi paramCipherSpi, Key paramKey, AlgorithmParameterSpec paramAlgorithmParameterSpec) throws
        InvalidKeyException {
        String str = cryptoPerm.getExemptionMechanism();
        int i = paramCipherSpi.engineGetKeySize(paramKey);
        String algorithm = algorithmName();
        CryptoPermission localCryptoPermission = new CryptoPermission(algorithm,
            i, paramAlgorithmParameterSpec, str);
        if (!cryptoPerm.implies(localCryptoPermission)) {
            if (debug != null) {
                debug.println(STRINGS[28]);
                debug.println(
                    STRINGS[25] + cryptoPerm);
                debug.println(STRINGS[23] + localCryptoPermission);
            }
            return false;
        }
        if (exemptionMechanism == null) {
            return true;
        }

        try {
            if (exemptionMechanism.isCryptoAllowed(paramKey)) {
                return true;
            }
            if (debug != null) {
                debug.println(exemptionMechanism.getName() + STRINGS[27]);
            }
            return false;
        } catch (ExemptionMechanismException localExemptionMechanismException) {
            if (debug != null) {
                debug.println(STRINGS[26]
                    + exemptionMechanism.getName() + STRINGS[24]);
                localExemptionMechanismException.printStackTrace();
            }
        }
        return false;
    }

    private static void checkOpmode(int paramInt) {
        if ((paramInt < ENCRYPT_MODE) || (paramInt > UNWRAP_MODE)) {
            throw new InvalidParameterException(STRINGS[39]);
        }
    }

    public final void init(int paramInt, Key paramKey) throws
        InvalidKeyException {
        init(paramInt, paramKey, JCAUtil.getDefSecureRandom());
    }

    public final void init(int paramInt, Key paramKey, SecureRandom paramSecureRandom) throws
        InvalidKeyException {
        initialized = false;
        checkOpmode(paramInt);

        if (spi != null) {
            checkKey(spi, paramKey);
            spi.engineInit(paramInt, paramKey, paramSecureRandom);
        } else {
            try {
                chooseAndInit(INIT_KEY, paramInt, paramKey, null, null, paramSecureRandom);
            } catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException) {
                throw new InvalidKeyException(localInvalidAlgorithmParameterException);
            }
        }
        initialized = true;
        opmode = paramInt;
    }

    public final void init(int paramInt, Key paramKey, AlgorithmParameterSpec paramAlgorithmParameterSpec) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        init(paramInt, paramKey, paramAlgorithmParameterSpec, JCAUtil.getDefSecureRandom());
    }

    public final void init(int paramInt, Key paramKey, AlgorithmParameterSpec paramAlgorithmParameterSpec, SecureRandom paramSecureRandom) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        initialized = false;
        checkOpmode(paramInt);

        if (spi != null) {
            checkKeySpec(spi, paramKey, paramAlgorithmParameterSpec);
            spi.engineInit(paramInt, paramKey, paramAlgorithmParameterSpec, paramSecureRandom);
        } else {
            chooseAndInit(INIT_SPEC, paramInt, paramKey, paramAlgorithmParameterSpec, null, paramSecureRandom);
        }

        initialized = true;
        opmode = paramInt;
    }

    public final void init(int paramInt, Key paramKey, AlgorithmParameters paramAlgorithmParameters) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        init(paramInt, paramKey, paramAlgorithmParameters, JCAUtil.getDefSecureRandom());
    }

    public final void init(int paramInt, Key paramKey, AlgorithmParameters paramAlgorithmParameters, SecureRandom paramSecureRandom) throws
        InvalidKeyException, InvalidAlgorithmParameterException {
        initialized = false;
        checkOpmode(paramInt);

        if (spi != null) {
            checkKeyParams(spi, paramKey, paramAlgorithmParameters);
            spi.engineInit(paramInt, paramKey, paramAlgorithmParameters, paramSecureRandom);
        } else {
            chooseAndInit(INIT_PARAMS, paramInt, paramKey, null, paramAlgorithmParameters, paramSecureRandom);
        }

        initialized = true;
        opmode = paramInt;
    }

    public final void init(int paramInt, Certificate paramCertificate) throws
        InvalidKeyException {
        init(paramInt, paramCertificate, JCAUtil.getDefSecureRandom());
    }

    public final void init(int paramInt, Certificate paramCertificate, SecureRandom paramSecureRandom) throws
        InvalidKeyException {
        initialized = false;
        checkOpmode(paramInt);

        if ((paramCertificate instanceof X509Certificate)) {
            X509Certificate localX509Certificate = (X509Certificate) paramCertificate;
            Set localSet = localX509Certificate.getCriticalExtensionOIDs();
            if ((localSet != null)
                && (!localSet.isEmpty())
                && (localSet.contains(KEY_USAGE_OID))) {
                boolean[] arrayOfBoolean = localX509Certificate.getKeyUsage();
                if ((arrayOfBoolean != null)
                    && (((paramInt == ENCRYPT_MODE) && (arrayOfBoolean.length > 3) && (!arrayOfBoolean[3])) || ((paramInt == WRAP_MODE) && (arrayOfBoolean.length > 2) && (!arrayOfBoolean[2])))) {
                    throw new InvalidKeyException(
                        STRINGS[9]);
                }
            }
        }

        PublicKey localPublicKey = paramCertificate == null ? null : paramCertificate.getPublicKey();
        if (spi != null) {
            checkKey(spi, localPublicKey);
            spi.engineInit(paramInt, localPublicKey, paramSecureRandom);
        } else {
            try {
                chooseAndInit(INIT_CERT, paramInt, localPublicKey, null, null, paramSecureRandom);
            } catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException) {
                throw new InvalidKeyException(localInvalidAlgorithmParameterException);
            }
        }

        initialized = true;
        opmode = paramInt;
    }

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

    private boolean invalidRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        if ((paramArrayOfByte == null) || (paramInt1 < 0)
            || (paramInt2 > paramArrayOfByte.length - paramInt1)
            || (paramInt2 < 0) || (paramArrayOfByte.length - paramInt1 < 0)) {
            return true;
        }

        return false;
    }

    public final byte[] update(byte[] paramArrayOfByte) {
        checkInitialized();

        if (paramArrayOfByte == null) {
            throw new IllegalArgumentException(STRINGS[8]);
        }

        ensureSpi();
        if (paramArrayOfByte.length == 0) {
            return null;
        }
        return spi.engineUpdate(paramArrayOfByte, 0, paramArrayOfByte.length);
    }

    public final byte[] update(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        checkInitialized();

        if (invalidRange(paramArrayOfByte, paramInt1, paramInt2)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        if (paramInt2 == 0) {
            return null;
        }
        return spi.engineUpdate(paramArrayOfByte, paramInt1, paramInt2);
    }

    public final int update(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2) throws
        ShortBufferException {
        checkInitialized();

        if (invalidRange(paramArrayOfByte1, paramInt1, paramInt2)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        if (paramInt2 == 0) {
            return 0;
        }
        return spi.engineUpdate(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, 0);
    }

    public final int update(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3) throws
        ShortBufferException {
        checkInitialized();

        if ((invalidRange(paramArrayOfByte1, paramInt1, paramInt2)) || (paramInt3 < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        if (paramInt2 == 0) {
            return 0;
        }
        return spi.engineUpdate(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, paramInt3);
    }

    public final int update(ByteBuffer paramByteBuffer1, ByteBuffer paramByteBuffer2) throws
        ShortBufferException {
        checkInitialized();

        if ((paramByteBuffer1 == null) || (paramByteBuffer2 == null)) {
            throw new IllegalArgumentException(STRINGS[20]);
        }

        if (paramByteBuffer1 == paramByteBuffer2) {
            throw new IllegalArgumentException(STRINGS[19]);
        }

        if (paramByteBuffer2.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }

        ensureSpi();
        return spi.engineUpdate(paramByteBuffer1, paramByteBuffer2);
    }

    public final byte[] doFinal() throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        ensureSpi();
        return spi.engineDoFinal(null, 0, 0);
    }

    public final int doFinal(byte[] paramArrayOfByte, int paramInt) throws
        IllegalBlockSizeException, ShortBufferException, BadPaddingException {
        checkInitialized();

        if ((paramArrayOfByte == null) || (paramInt < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(null, 0, 0, paramArrayOfByte, paramInt);
    }

    public final byte[] doFinal(byte[] paramArrayOfByte) throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (paramArrayOfByte == null) {
            throw new IllegalArgumentException(STRINGS[8]);
        }

        ensureSpi();
        return spi.engineDoFinal(paramArrayOfByte, 0, paramArrayOfByte.length);
    }

    public final byte[] doFinal(byte[] paramArrayOfByte, int paramInt1, int paramInt2) throws
        IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (invalidRange(paramArrayOfByte, paramInt1, paramInt2)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(paramArrayOfByte, paramInt1, paramInt2);
    }

    public final int doFinal(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if (invalidRange(paramArrayOfByte1, paramInt1, paramInt2)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, 0);
    }

    public final int doFinal(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if ((invalidRange(paramArrayOfByte1, paramInt1, paramInt2)) || (paramInt3 < 0)) {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        ensureSpi();
        return spi.engineDoFinal(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, paramInt3);
    }

    public final int doFinal(ByteBuffer paramByteBuffer1, ByteBuffer paramByteBuffer2) throws
        ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkInitialized();

        if ((paramByteBuffer1 == null) || (paramByteBuffer2 == null)) {
            throw new IllegalArgumentException(STRINGS[20]);
        }

        if (paramByteBuffer1 == paramByteBuffer2) {
            throw new IllegalArgumentException(STRINGS[19]);
        }

        if (paramByteBuffer2.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }

        ensureSpi();
        return spi.engineDoFinal(paramByteBuffer1, paramByteBuffer2);
    }

    public final byte[] wrap(Key paramKey) throws
        IllegalBlockSizeException, InvalidKeyException {
        if (!(this instanceof NullCipher)) {
            if (!initialized) {
                throw new IllegalStateException(STRINGS[2]);
            }

            if (opmode != WRAP_MODE) {
                throw new IllegalStateException(STRINGS[7]);
            }
        }

        ensureSpi();
        return spi.engineWrap(paramKey);
    }

    public final Key unwrap(byte[] paramArrayOfByte, String paramString, int paramInt) throws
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

        if ((paramInt != SECRET_KEY) && (paramInt != PRIVATE_KEY) && (paramInt != PUBLIC_KEY)) {
            throw new InvalidParameterException(
                STRINGS[41]);
        }

        ensureSpi();
        return spi.engineUnwrap(paramArrayOfByte, paramString, paramInt);
    }

    private AlgorithmParameterSpec toSpec(AlgorithmParameters paramAlgorithmParameters) throws
        InvalidParameterSpecException {
        if (paramAlgorithmParameters == null) {
            return null;
        }

        String str = paramAlgorithmParameters.getAlgorithm().toUpperCase(Locale.ENGLISH);
        if (str.equalsIgnoreCase(STRINGS[43])) {
            return paramAlgorithmParameters.getParameterSpec(RC2ParameterSpec.class);
        }

        if (str.equalsIgnoreCase(STRINGS[46])) {
            return paramAlgorithmParameters.getParameterSpec(RC5ParameterSpec.class);
        }

        if (str.startsWith(STRINGS[45])) {
            return paramAlgorithmParameters.getParameterSpec(PBEParameterSpec.class);
        }

        if (str.startsWith(STRINGS[44])) {
            return paramAlgorithmParameters.getParameterSpec(IvParameterSpec.class);
        }

        return null;
    }

    private static CryptoPermission getCryptoPermission(String transformation) throws
        NullPointerException, NoSuchAlgorithmException {
        if (transformation == null) {
            throw new NullPointerException();
        }
        String[] arrayOfString = parseTransform(transformation);

        return JceSecurityManager.INSTANCE.getCryptoPermission(arrayOfString[0]);
    }

    public static final int getMaxAllowedKeyLength(String transformation) throws
        NoSuchAlgorithmException {
        return getCryptoPermission(transformation).getMaxKeySize();
    }

    public static final AlgorithmParameterSpec getMaxAllowedParameterSpec(String transformation) throws
        NoSuchAlgorithmException {
        return getCryptoPermission(transformation).getAlgorithmParameterSpec();
    }

    private static char[] decodeChars(String arg0) {
        char[] arrayOfChar = arg0.toCharArray();
        decodeChars(arrayOfChar);
        return arrayOfChar;
    }

    // single-character constants get an extra mask on their only character
    private static char[] decodeChars(char[] arrayOfChar) {
        if (arrayOfChar.length >= 2)
            return arrayOfChar;
        arrayOfChar[0] = (char) (arrayOfChar[0] ^ 0x4E);
        return arrayOfChar;
    }

    // restores an obfuscated string constant by XOR with a five-value key cycle
    private static String decodeString(char[] paramArrayOfChar) {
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
            paramArrayOfChar[i] = (char) (paramArrayOfChar[i] ^ key);
            i++;
        } while (i < paramArrayOfChar.length);
        return new String(paramArrayOfChar).intern();
    }

    private static class TransformEntry {

        final String name;

        final String upperSuffix;
        final String mode;
        final String padding;
        private static final Map patternCache;
        private static final String[] ATTRIBUTE_NAMES;

        TransformEntry(String paramString1, String paramString2, String paramString3, String paramString4) {
            name = (paramString1 + paramString2);
            upperSuffix = paramString2.toUpperCase(Locale.ENGLISH);
            mode = paramString3;
            padding = paramString4;
        }

        void applySpi(CipherSpi paramCipherSpi) throws
            NoSuchAlgorithmException, NoSuchPaddingException {
            if (mode != null) {
                paramCipherSpi.engineSetMode(mode);
            }
            if (padding != null) {
                paramCipherSpi.engineSetPadding(padding);
            }
        }

        int supports(Provider.Service paramService) {
            int i = modeSupport(paramService);
            if (i == NOT_SUPPORTED) {
                return i;
            }
            int j = paddingSupport(paramService);

            return Math.min(i, j);
        }

        int modeSupport(Provider.Service paramService) {
            return supportLevel(paramService, ATTRIBUTE_NAMES[1], mode);
        }

        int paddingSupport(Provider.Service paramService) {
            return supportLevel(paramService, ATTRIBUTE_NAMES[0], padding);
        }

        private static int supportLevel(Provider.Service paramService, String paramString1, String paramString2) {
            if (paramString2 == null) {
                return SUPPORTED;
            }
            String str = paramService.getAttribute(paramString1);
            if (str == null) {
                return MAYBE_SUPPORTED;
            }
            return matches(str, paramString2) ? SUPPORTED : NOT_SUPPORTED;
        }

        private static boolean matches(String paramString1, String paramString2) {
            Pattern localPattern = (Pattern) patternCache.get(paramString1);
            if (localPattern == null) {
                localPattern = Pattern.compile(paramString1);
                patternCache.put(paramString1, localPattern);
            }
            return localPattern.matcher(paramString2.toUpperCase(Locale.ENGLISH)).matches();
        }

        // restores an obfuscated attribute name by XOR with this class's five-value key cycle
        private static String decodeAttribute(char[] paramArrayOfChar) {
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
                paramArrayOfChar[i] = (char) (paramArrayOfChar[i] ^ key);
                i++;
            } while (i < paramArrayOfChar.length);
            return new String(paramArrayOfChar).intern();
        }

        static {
            String[] arrayOfString = new String[2];

            arrayOfString[0] = decodeAttribute("aYd\015B@Xq\031}SHp\024CU_".toCharArray());

            arrayOfString[1] = decodeAttribute("aYd\015B@Xq\031`]Hq\016".toCharArray());
            ATTRIBUTE_NAMES = arrayOfString;
            patternCache = Collections.synchronizedMap(new HashMap());
        }
    }

    static
    {
        ALIAS_1 = decodeString(decodeChars("ZFgW\002KPkT"));
        ALIAS_2 = decodeString(decodeChars("JQ}4"));
        ALIAS_3 = decodeString(decodeChars("ZPkF"));
        ALIAS_4 = decodeString(decodeChars("JQ}B\012K"));
        KEY_USAGE_OID = decodeString(decodeChars("<:\033)|7:\0372"));
        ALIAS_5 = decodeString(decodeChars("=PkT"));
        ALIAS_6 = decodeString(decodeChars("\\Go"));
        String[] arrayOfString = new String[47];

        arrayOfString[0] = decodeString(decodeChars("GzXf\"gp\016n ~aZ'!|4Ar:~aZ'<ozIb"));
        arrayOfString[1] = decodeString(decodeChars("@qIf:gbK''`d[snbq@`:f"));
        arrayOfString[2] = decodeString(decodeChars("M}^o+|4Ff=.zAsnlqKingzGs'oxGt+j"));
        arrayOfString[3] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4Ki-|m^snaf\016c+mfWw:.yAc+"));
        arrayOfString[4] = decodeString(decodeChars("Ky^s7.uB`!|}Zo#.}@':|u@t(afCf:g{@=n"));
        arrayOfString[5] = decodeString(decodeChars("ZfOi=h{\\j/z}Aingg\016i;bx"));
        arrayOfString[6] = decodeString(decodeChars("CuBa!|yKcnzfOi=h{\\j/z}Ait."));
        arrayOfString[7] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4Yu/~4Ch*k"));
        arrayOfString[8] = decodeString(decodeChars("Gz^r:.}]' {xB"));
        arrayOfString[9] = decodeString(decodeChars("Mq\\s'h}Mf:k4Eb7.a]f)k4Hh<l}Jtnz|GtnadKu/z}Ai"));
        arrayOfString[10] = decodeString(decodeChars("^u\\f#k`Ku=.wOi a`\016e+.wAi8kfZb*.`A'/.g^b-grGd/z}Ai"));
        arrayOfString[11] = decodeString(decodeChars("EqW'=gnK'!|4Jb(oaBsn~u\\f#k`Ku=.qVd+kp\016s&k4Mu7~`A'>axGd7"));
        arrayOfString[12] = decodeString(decodeChars("JqHf;b`\016w/|uCb:kf]'-oz@h:.vK'-azXb<zqJ':a4O'=~qMn(gwOs'az"));
        arrayOfString[13] = decodeString(decodeChars("^fAq'jq\\''}4@r\"b4Aunky^s7"));
        arrayOfString[14] = decodeString(decodeChars("^fAq'jq\\' a`\016n }`Ok\"kp\024'"));
        arrayOfString[15] = decodeString(decodeChars("OxIh<g`FjnhfAjnzfOi=h{\\j/z}Ait."));
        arrayOfString[16] = decodeString(decodeChars("OxIh<g`Fjn`uCb*.vW'\001GP\024'"));
        arrayOfString[17] = decodeString(decodeChars("[zEi!yz\016n g`\016s7~q\024'"));
        arrayOfString[18] = decodeString(decodeChars("!;"));
        arrayOfString[19] = decodeString(decodeChars("Gz^r:.u@cnaaZw;z4Cr=z4Lbnj}Ha+|q@snlaHa+|g"));
        arrayOfString[20] = decodeString(decodeChars("Gz^r:.{\\'!{`^r:.v[a(kf\016n=.z[k\""));
        arrayOfString[21] = decodeString(decodeChars("^u\\f#k`Ku=.qVd+kp\016s&k4Mu7~`A'>axGd7"));
        arrayOfString[22] = decodeString(decodeChars("EqW'=gnK'+vwKb*}4Zo+.w\\~>z{\016w!b}M~"));
        arrayOfString[23] = decodeString(decodeChars("\\q_r+}`Kct."));
        arrayOfString[24] = decodeString(decodeChars(".wAr\"j4@h:.vK'-fqMl+j"));
        arrayOfString[25] = decodeString(decodeChars("OxBh9kp\024'"));
        arrayOfString[26] = decodeString(decodeChars("KlKj>z}AincqMo/`}]jn"));
        arrayOfString[27] = decodeString(decodeChars(".|Otn`{Z',kq@'/~dBn+j4Zhnz|K'%km"));
        arrayOfString[28] = decodeString(decodeChars("MfWw:a4^h\"gwW'<kr[t+j4Zo+.\177K~naf\016w/|uCb:kf]"));
        arrayOfString[29] = decodeString(decodeChars("M}^o+|"));
        arrayOfString[30] = decodeString(decodeChars("^fAq'jq\\'-aaBcn`{Z',k4Xb<grGb*44"));
        arrayOfString[31] = decodeString(decodeChars("^uJc'`s\016i!z4]r>~{\\s+j.\016"));
        arrayOfString[32] = decodeString(decodeChars("@{\016t;m|\016f\"i{\\n:fy\016n .d\\h8gpKut."));
        arrayOfString[33] = decodeString(decodeChars("`aBk"));
        arrayOfString[34] = decodeString(decodeChars("@{\016n }`Ok\"kp\016w<abGc+|4]r>~{\\s=.\177K~n"));
        arrayOfString[35] = decodeString(decodeChars("]`Od%.`\\f-k4Aanz|K'-oxB"));
        arrayOfString[36] = decodeString(decodeChars("O4Cb:f{J'9og\016d/bxKcnlqHh<k4Gi'z/\016k/tm\016w<abGc+|4]b\"kwZn!`4Ki*}4Fb<k"));
        arrayOfString[37] = decodeString(decodeChars("BuZb<.cOu gzItnar\016s&gg\016l'`p\016f<k4]r>~fKt=kp"));
        arrayOfString[38] = decodeString(decodeChars("@{\016w<abGc+|4Mh;bp\016d<kuZbno4mn>fq\\T>g"));
        arrayOfString[39] = decodeString(decodeChars("AdKu/z}Ainc{Jbnca]snlq\0166nz{\0163"));
        arrayOfString[40] = decodeString(decodeChars("@{\016w<abGc+|4]r>~{\\s=.`FbnzfOi=h{\\j/z}Ait."));
        arrayOfString[41] = decodeString(decodeChars("EqW':wdK'#{gZ',k4~R\014B]mX\005KM\002'\036\\]xF\032KKeB\027.{\\'\035KW|B\032Q_k^"));
        arrayOfString[42] = decodeString(decodeChars("M}^o+|4Gtn`{Z''`4[i9|u^'#apK"));
        arrayOfString[43] = decodeString(decodeChars("\\W\034"));
        arrayOfString[44] = decodeString(decodeChars("JQ}"));
        arrayOfString[45] = decodeString(decodeChars("^Vk"));
        arrayOfString[46] = decodeString(decodeChars("\\W\033"));
        STRINGS = arrayOfString;
        debug = Debug.getInstance(decodeString(decodeChars("dwO")), STRINGS[29]);

        debugCount = 10;
    }
}
