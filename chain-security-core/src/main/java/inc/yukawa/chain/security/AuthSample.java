/*
 * Fixed sample values: two signed token strings, their header forms, and sample user and
 * organisation names. The class has no logic; every member is a public constant.
 */
package inc.yukawa.chain.security;

/**
 * Sample JWT tokens, token headers and account names.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AuthSample {

    // The token is split over concatenated literals, but it must stay one string of three
    // dot-separated segments; changing any character breaks the signature check.
    public static final String ADMIN_ACCESS_TOKEN =
            "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJhZG1pbiIsImlhdCI6MTU4NTM4MDcwMCwiZXhwIjoxNzM5MTcyNzAw"+
            "LCJzY29wZSI6WyJST0xFX1VTRVIiLCJST0xFX0lORk8iLCJST0xFX0FETUlOIl0sImRldGFpbHMiOnsic2FtcG"+
            "xlSWQiOiI0NzExIn19.sibnG_8ZFfW3oJ0qKyET40k8C5vDtTt7lcGXjc6fkPA";

    // Header value is the literal "Bearer " with one space, followed by the raw token, the form
    // sent in an Authorization header.
    public static final String ADMIN_TOKEN_HEADER = "Bearer "+ADMIN_ACCESS_TOKEN;

    public static final String ADMIN_USER_NAME = "admin";
    public static final String SAMPLE_USER_NAME = "user";
    public static final String SAMPLE_ORG = "yuk";
    // The first entry is SAMPLE_ORG itself, so code using either constant refers to the same
    // organisation.
    public static final String[] SAMPLE_ORGS = {SAMPLE_ORG, "org", "chain", "test"};
    public static final String ADMIN_REFRESH_TOKEN = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJ1c2VyIiwi"+
            "aWF0IjoxNTg1MzgyOTg1LCJqdGkiOiIyZWQ5MjFiZC05ZmEzLTQ2NGYtODhhZi05OTE0MWRhZjE2YjciLCJl"+
            "eHAiOjE1ODYwOTkzODUsInNjb3BlIjpbIlJPTEVfUkVGUkVTSF9UT0tFTiJdLCJkZXRhaWxzIjp7InRlc3R"+
            "Vc2VyIjp0cnVlfX0.xO6NSae_m3iQXg9LPcgKJGmTR4BJLHS_Sk9Z2DPrjog";

    public static final String ADMIN_REFRESH_HEADER = "Bearer "+ADMIN_REFRESH_TOKEN;
}
