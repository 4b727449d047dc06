package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.Rest2tsGenerator;
import com.blueveery.springrest2ts.converters.ConfigurableTsModulesConverter;
import com.blueveery.springrest2ts.converters.JacksonObjectMapper;
import com.blueveery.springrest2ts.converters.ModelClassesToTsInterfacesConverter;
import com.blueveery.springrest2ts.converters.RestClassConverter;
import com.blueveery.springrest2ts.converters.SpringRestToTsConverter;
import com.blueveery.springrest2ts.filters.HasAnnotationJavaTypeFilter;
import com.blueveery.springrest2ts.filters.OrFilterOperator;
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator;
import com.blueveery.springrest2ts.implgens.ImplementationGenerator;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import io.swagger.annotations.ApiModel;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.xml.bind.annotation.XmlType;

import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.RestController;

/**
 * Base of the TypeScript generator configurations: models (classes annotated with {@link ApiModel}
 * or {@link XmlType}) become TypeScript interfaces through Jackson, {@link RestController} classes
 * become Angular services, each in the module that {@link #packageMap()} gives its package.
 */
public abstract class AbstractRest2TsGenConfig {

    /**
     * The packages of the base core types, which the base core module holds.
     */
    protected static final String[] BASE_CORE_PACKAGES = Arrays.stream(new String[]{"", ".anno", ".error", ".event",
            ".filter", ".jaxb", ".domain.access", ".domain.change", ".domain.entity", ".domain.file", ".domain.info",
            ".domain.label", ".domain.organization", ".domain.range", ".domain.result"})
            .map(p -> "inc.yukawa.chain.base.core" + p).toArray(String[]::new);

    /**
     * The TypeScript module of each Java package to generate.
     */
    public abstract Map<String, TSModule> packageMap();

    @Bean
    public ImplementationGenerator implementationGenerator() {
        return new Angular4ImplementationGenerator();
    }

    protected RestClassConverter restClassesConverter(ImplementationGenerator implementationGenerator) {
        return new SpringRestToTsConverter(implementationGenerator);
    }

    @Bean
    public Rest2tsGenerator rest2tsGenerator() {
        Rest2tsGenerator generator = new Rest2tsGenerator();
        generator.setModelClassesCondition(new OrFilterOperator(Arrays.asList(
                new HasAnnotationJavaTypeFilter(ApiModel.class), new HasAnnotationJavaTypeFilter(XmlType.class))));
        generator.setRestClassesCondition(new HasAnnotationJavaTypeFilter(RestController.class));
        generator.setJavaPackageToTsModuleConverter(new ConfigurableTsModulesConverter(packageMap()));
        generator.setModelClassesConverter(new ModelClassesToTsInterfacesConverter(new JacksonObjectMapper()));
        generator.setRestClassesConverter(restClassesConverter(implementationGenerator()));
        return generator;
    }

    /**
     * Puts the base core packages into one module, chain-base-core, under the given path.
     */
    protected TSModule baseCoreModule(Path path, boolean external, Map<String, TSModule> packageMap) {
        return tsModule("chain-base-core", path, external, packageMap, BASE_CORE_PACKAGES);
    }

    /**
     * Puts the packages of the given classes into one module.
     */
    protected TSModule tsModule(String name, Path path, boolean external, Map<String, TSModule> packageMap,
                                Class<?>... classes) {
        return tsModule(name, path, external, packageMap,
                Arrays.stream(classes).map(c -> c.getPackage().getName()).toArray(String[]::new));
    }

    /**
     * Puts the given packages into one module.
     */
    protected TSModule tsModule(String name, Path path, boolean external, Map<String, TSModule> packageMap,
                                String... packages) {
        TSModule module = new TSModule(name, path, external);
        for (String javaPackage : packages) {
            packageMap.put(javaPackage, module);
        }
        return module;
    }
}
