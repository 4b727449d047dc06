/*
 * Runs the generator with a temporary folder as its only argument. It then checks that the domain
 * TypeScript file declares Account, Credentials, AccountStatus and RoleContext with typed fields.
 */
package inc.yukawa.chain.security.generator.rest2ts;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;

class ChainSecurityRest2TsGenTest {

    @Test
    void writesTheSecurityDomainModule(@TempDir Path out) throws Exception {
        // The file is read only after the context closes, so it must be written by then.
        SpringApplication.run(ChainSecurityRest2TsGen.class, out.toString()).close();
        String domain = Files.readString(out.resolve("chain-security-angular-domain.ts"));
        // The line break and two-space indent make this check depend on the generator's layout.
        assertTrue(domain.contains("export interface Account {\n  credentials: Credentials;"), domain);
        assertTrue(domain.contains("roleContexts: RoleContext[];"), domain);
        assertTrue(domain.contains("status: AccountStatus;"), domain);
        assertTrue(domain.contains("export interface Credentials {"), domain);
        assertTrue(domain.contains("export interface AccountStatus {"), domain);
        assertTrue(domain.contains("export interface RoleContext {"), domain);
    }
}
