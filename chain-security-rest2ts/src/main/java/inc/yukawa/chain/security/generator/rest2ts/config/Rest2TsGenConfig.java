/*
 * Configures Spring beans for turning REST classes into TypeScript: it reuses the inherited
 * converter with a renaming rule and builds a map from Java code to TypeScript modules.
 */
package inc.yukawa.chain.security.generator.rest2ts.config;

import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.naming.SubstringClassNameMapper;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import inc.yukawa.chain.base.generator.rest2ts.swagger.AbstractRest2TsGenConfig;
import inc.yukawa.chain.security.domain.Account;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Rest2TsGenConfig extends AbstractRest2TsGenConfig {
    @Override
    @Bean
    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator){
        RestClassConverter restClassConverter = super.restClassesConverter(implementationGenerator);
        // Renames generated classes by substring, so AccountFluxController becomes AccountService
        // in the TypeScript output.
        restClassConverter.setClassNameMapper(new SubstringClassNameMapper("FluxController", "Service"));
        return restClassConverter;
    }

    @Bean
    @SuppressWarnings("Duplicates")
    public Map<String, TSModule> packageMap() {
        HashMap<String, TSModule> packagesMap = new HashMap<>();
        // Each call adds entries to this one map, which the bean then returns; the base core
        // module gets the "@yukawa" path.
        baseCoreModule(Paths.get("@yukawa"), true, packagesMap);
        // The domain module is given by the Account class, while the REST module below is given by
        // a package name string.
        tsModule("chain-security-angular-domain", Paths.get("."), false, packagesMap, Account.class);
        tsModule("chain-security-angular-rest", Paths.get("."), false, packagesMap, "inc.yukawa.chain.security.flux.rest");
        return packagesMap;
    }
}
