/*
 * Configures REST-to-TypeScript generation by renaming the generated service classes and supplying
 * a bean that maps packages to the TypeScript modules holding the emitted code. The base core
 * module is registered first. The console domain and filter types then go into one module, and the
 * REST interface goes into another.
 */
package inc.yukawa.chain.console.generator.rest2ts.config;

import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.naming.SubstringClassNameMapper;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import inc.yukawa.chain.base.generator.rest2ts.swagger.AbstractRest2TsGenConfig;
import inc.yukawa.chain.modules.console.core.domain.UseCase;
import inc.yukawa.chain.modules.console.core.filter.UseCaseFilter;
import inc.yukawa.chain.modules.console.rest.UseCaseRest;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Rest2TsGenConfig extends AbstractRest2TsGenConfig {

    @Override
    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
        RestClassConverter converter = super.restClassesConverter(implementationGenerator);
        // Replaces the substring Rest with Service in class names, so UseCaseRest is emitted as
        // UseCaseService.
        converter.setClassNameMapper(new SubstringClassNameMapper("Rest", "Service"));
        return converter;
    }


    @Bean
    public Map<String, TSModule> packageMap() {

        // All three registration calls fill this one map, which the bean then returns.
        HashMap<String, TSModule> packagesMap = new HashMap<>();
        baseCoreModule(Paths.get("@yukawa"), true, packagesMap);

        tsModule("chain-console-angular-core", Paths.get("."), false, packagesMap,
                UseCase.class,
                UseCaseFilter.class);

        tsModule("chain-console-angular-rest", Paths.get("."), false, packagesMap,
                UseCaseRest.class
        );

        return packagesMap;
    }


}
