package inc.yukawa.chain.modules.console.rest;

import inc.yukawa.chain.modules.console.core.domain.UseCase;
import inc.yukawa.chain.modules.console.core.filter.UseCaseFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the console module's UseCaseRest, which is not part of this project: one mapping
 * that finds the use cases of an in-memory store whose names contain the filter's keyword.
 */
@RestController
@RequestMapping("/console/use-cases")
public class UseCaseRest {
    private final List<UseCase> useCases = new CopyOnWriteArrayList<>();

    @PostMapping("/find")
    public List<UseCase> find(@RequestBody UseCaseFilter filter) {
        return useCases.stream()
                .filter(u -> (filter.getKeyword() == null) || u.getName().contains(filter.getKeyword()))
                .collect(Collectors.toList());
    }
}
