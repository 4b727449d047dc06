/*
 * Starts a Spring application whose config subclass gives the base an ObjectMapper and a write
 * DAO. The DAO puts each role into a static sorted map, so after the context closes the map holds
 * the roles of the config file. parseRoles is also called directly on an in-memory resource and on
 * a missing file.
 */
package inc.yukawa.chain.security.jwt.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.domain.RoleInfo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;

import reactor.core.publisher.Mono;

class InitRolesConfigBaseTest {
    /**
     * The TreeMap keeps keys sorted, so the key-set string is predictable: ROLE_USER sorts before
     * admin because upper-case letters come first.
     */
    static final Map<String, RoleInfo> roleStore = new TreeMap<>();

    @Configuration
    static class InitRolesConfig extends InitRolesConfigBase {
        InitRolesConfig() {
            // Stores each role under the id it is given and returns the same role.
            super(new ObjectMapper(), (MonoWriteDao<String, RoleInfo>) (id, role) -> {
                roleStore.put(id, role);
                return Mono.just(role);
            });
        }
    }

    @Test
    void rolesOfTheConfigFileArePutIntoTheStore() {
        SpringApplication app = new SpringApplication(InitRolesConfig.class);
        // No web server is needed; starting and closing the context is enough for the roles to be
        // written.
        app.setWebApplicationType(WebApplicationType.NONE);
        app.run().close();
        assertEquals("[ROLE_USER, admin]", roleStore.keySet().toString());
        assertEquals("RoleInfo{id=admin, name='Administrator', shortName='ROLE_ADMIN', description='manages the accounts', scope='main'}",
                roleStore.get("admin").toString());
        assertEquals("User", roleStore.get("ROLE_USER").getName());
    }

    @Test
    void rolesAreReadFromAResourceThatIsNoFile() {
        // A ByteArrayResource has no file behind it, so parsing must work from the stream alone.
        List<RoleInfo> roles = new InitRolesConfig().parseRoles(new ByteArrayResource("[{\"shortName\":\"ROLE_USER\"}]".getBytes()));
        assertEquals("ROLE_USER", roles.get(0).getShortName());
    }

    @Test
    void unreadableFileGivesNoRoles() {
        // A missing resource yields an empty list, not an exception.
        assertTrue(new InitRolesConfig().parseRoles(new ClassPathResource("META-INF/missing.json")).isEmpty());
    }
}
