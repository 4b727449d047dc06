package inc.yukawa.chain.security.jwt.roles;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.domain.RoleInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.Resource;

/**
 * Configures and provides a {@link List} of default {@link RoleInfo} entries to Chain Security.
 */
@Deprecated
public abstract class InitRolesConfigBase {
    private static final Logger log = LoggerFactory.getLogger(InitRolesConfigBase.class);

    protected final ObjectMapper mapper;
    protected final MonoWriteDao<String, RoleInfo> writeDao;


    public InitRolesConfigBase(ObjectMapper mapper, MonoWriteDao<String, RoleInfo> writeDao) {
        this.mapper = mapper;
        this.writeDao = writeDao;
    }


    /**
     * Populates a {@link List} of Chain Security Role Info entries.
     * @param res - the init-roles-config.json resource
     * @return a {@link List} of initial {@link RoleInfo} entries, empty if the resource cannot be read.
     */
    @Bean
    public List<RoleInfo> parseRoles(
            @Value("classpath:/META-INF/init-roles-config.json") Resource res) {
        try {
            // The stream also reads a resource inside a packaged archive, which is no file on disk.
            List<RoleInfo> rolesList = mapper.readValue(res.getInputStream(), new TypeReference<List<RoleInfo>>() {});
            log.debug("Read {} roles", rolesList.size());
            return rolesList;
        } catch (Exception e) {
            log.error("{} while mapping a JSON String to {} list: {}",
                    e.getClass().getSimpleName(), RoleInfo.class, e);
        }
        // On any read or mapping failure startup continues with no roles, so the runner persists
        // nothing.
        return new ArrayList<>();
    }

    /**
     * Persist the default {@link RoleInfo}'s defined by the {@link #parseRoles(Resource)}.
     */
    @Bean
    public ApplicationRunner sendRolesToTopic(List<RoleInfo> roleInfos) {
        // A missing id is filled from shortName before put, because the id is the write key. Each
        // put is subscribed on its own, so one failure is only logged and does not stop the rest.
        // The runner returns before the writes finish.
        return args -> roleInfos.stream().peek(roleInfo -> {
            if (roleInfo.getId() == null) {
                roleInfo.setId(roleInfo.getShortName());
            }
        }).forEach(t -> writeDao.put(t.getId(), t).subscribe(
                o -> log.info("Successfully persisted RoleInfo with shortName {}", o.getShortName()),
                throwable -> log.error("Error while persisting RoleInfos: {}", throwable.getMessage()))
        );
    }

}
